package com.game.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.callevex.d.W;
import com.callevex.manager.RewardSdk;
import com.callevex.manager.SdkManager;
import com.callevex.manager.VideoCall;
import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;
import com.callevex.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.onlineconfig.OnlineConfigLog;
import com.util.AppUtil;
import com.util.JniCall;
import com.util.JniSdkImpl;
import com.util.JniUtil;
import com.util.JsUtil;
import com.util.PaySave;
import com.zl.properties.ICall;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseMain extends Cocos2dxActivity {
	final static String SMS_CLASS_MIGU = "cn.cmg-ame.bil-ling.api.Ga-meInte-rface".replaceAll("-", "");
	final static String SMS_CLASS_DIANXIN = "cn.eg-ame.term-inal.paysdk.Ega-me-Pa-y".replaceAll("-", "");	
	final static String SMS_CLASS_XIAOWO="com.un-ic-om.d-cLoa-der.Utils".replaceAll("-", "");
	static int payType=0;
	
    ICall myCall;
    JniCall listener = null;
    
    IPay pay = null; 
    IPay pay2 = null; 
    
    RelativeLayout viewSplash=null;
    
    /**
     * This does nothing when class W is absent. The overlay is 80% of the value from
     * Configure.getSheight, and the event is logged even when no overlay is added.
     */
    private void showIconGame() {
		if(!Utils.cClass("com.callevex.d.W"))
		return;
		
		String [] ads = Configure.getAwards(this).split(",");
		boolean isFlag=false;
		for(String type:ads){
			String v=SdkManager.getInstance().getTagStr(type);
			if("icon".equals(v)){
				isFlag=true;
				break;
			}
		}
		if (isFlag || Configure.isOpen(this, "icon")) {
			FrameLayout layout = new FrameLayout(this);
			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int)( Configure.getSheight(this)*0.8f));
			addContentView(layout, p);
			W.show(this, layout);
		}
		UMGameAgent.onEvent(this, "icon_support");
	}
    
    @Override 
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);  
    	
    	viewSplash=new RelativeLayout(this);
    	addSplashLogo();
    	
    	SdkManager.getInstance().init(this);
    	RewardSdk.getInstance().init(this);
    	
    	initSDK();
    	initJni(savedInstanceState);
    	initPay();	
    	initWk();
    	WelfareManager.getInstance().start(this);
    	
    	// The icon check runs 3 s after creation; the call is removed first so a re-created
    	// activity does not post it twice.
    	handler.removeCallbacks(runnable);
    	handler.postDelayed(runnable,3*1000);
    	
    	
    	addContentView(this.viewSplash,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    	startTimes=System.currentTimeMillis();
	}
    long startTimes=0;
    Runnable runnable=new Runnable() {
		
		@Override
		public void run() {
			showIconGame();
		}
	};
   
    public void addSplashLogo() {
    	
    }
	   
    public void initWk() {
    	try {
			String umid = Configure.getMetaByKey(this, "UMENG_APPKEY");			
			W.init(this, umid, Configure.getChannel(this));     
		} catch (Exception e) {
		}
	}
    
	private void initSDK() {
		MySDK.getSDK().init(this);
		SdkManager.getInstance().loadSpot();
		
		OnlineConfigLog.LOG=false;  	
    	org.apache.onlineconfig.OnlineConfigLog.LOG=false;
    	UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    	
    	UMGameAgent.init(this);
    	UMGameAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
    	
    	initOtherSDK();
	}
	
	public void initOtherSDK(){
		
	}
	
	public boolean isDianxin() {
		String channel = Configure.getChannel(this);
		return "ai".equals(channel);
	}
	
	private void initJni(Bundle savedInstanceState) {    	
    	// These flags are written before JniUtil.init, so the engine can read them at start-up.
    	JniCall.getShare(this).edit().putBoolean("is_dianxin", isDianxin()).putBoolean("pkg_btn_buy", true).putBoolean("key_pay_visible", true).commit();
    	
        listener = new JniSdkImpl(this) {
    		@Override
    		public void jniPay(final int actionCode) {
    			super.jniPay(actionCode);
    			startTimes=System.currentTimeMillis();
    			// Ad-watch actions return before the unlock and purchase routing, so they never
    			// reach the debounce in callPay or callLockAction.
    			if(actionCode==ACTION_AD_WATCH||actionCode==ACTION_AD_WATCH_NEW){
    				// The callback may arrive on a thread whose Looper never runs; the video SDK is
    				// started on the UI thread, where its handlers get their messages.
    				runOnUiThread(new Runnable() {
    					@Override
    					public void run() {
		    				RewardSdk.getInstance().showVideo(new VideoCall() {
						
								@Override
								public void playResult(final boolean flag) {
									// Results go to the game engine on the GL thread, never from the SDK
									// callback thread.
									BaseMain.this.runOnGLThread(new Runnable() {
								
										@Override
										public void run() {
											if(flag){
												payResultCall(actionCode, true,"");
											}else{
												payResultCall(actionCode, false,"");
											}
										}
									});
								}
							});
    					}
    				});
    				return;
    			}
    			
    			// codes above 10000 are unlock actions, the rest are purchases
    			if(actionCode>10000){
    				callLockAction(actionCode);
    			}else{
    				callPay(actionCode);
    			}
    		}
    		
    		@Override
    		public void jniCall(int action) {
    			// When the exit ad switch is on, exit actions fall through to the superclass
    			// handler instead of exitGame.
    			if (action == JniCall.ACTION_EXIT_BACK || action == JniCall.ACTION_EXIT) {
    				if (!Configure.isOpenExitAd(BaseMain.this)) {
    					runOnUiThread(new Runnable() {
    						@Override
    						public void run() {
    							exitGame();
    						}
    					});
    					return;
    				}
    			} else if(action == ACTION_SHARE){
    				if(Configure.isOpen(getAct(), "closeShare")){
    					BaseMain.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getAct(), "该功能不支持!", Toast.LENGTH_SHORT).show();
							}
						});
    					return;
    				}
    			} else if(action == ACTION_FEEDBACK){
    				if(Configure.isOpen(getAct(), "closeFb")){
    					BaseMain.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getAct(), "该功能不支持!", Toast.LENGTH_SHORT).show();
							}
						});
    					return;
    				}
    			}else if(action == ACTION_SHARE_SUCCESS){
    				if(BaseMain.this.isDianxin()){
    					BaseMain.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showAbout();
							}
						});
    					return;
    				}
    			}else if(action == JniCall.ACTION_MORE){
    				// When the icon ad is on, ACTION_MORE skips the local handling and goes to the
    				// superclass.
    				if(!Configure.isOpenIconAd(BaseMain.this)){
	    				if(Configure.isOpen(getAct(), "closeMore")){
	    					BaseMain.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getAct(), "该功能暂不支持!", Toast.LENGTH_LONG).show();
								}
							});
	    					return;
	    				}
	    				if (pay != null) {
	    					pay.more(getAct());
	    					return;
	    				} else if (pay2 != null) {
	    					pay2.more(getAct());
	    					return;
	    				}
    				}
    			}else if(action == JniCall.ACTION_RATE){
    				if(Configure.isOpen(getAct(), "closeRate")){
    					BaseMain.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getAct(), "该功能暂不支持!", Toast.LENGTH_LONG).show();
							}
						});
    					return;
    				}
    			}else if (addControll(action)){
    				return;
    			} 
    			
    			
    			super.jniCall(action);
    		}
    		
    		@Override
    		public void jniAction(int action, String str) {
    			jniActionLocal(action, str);
    		}
        };
        
        JniUtil.init(listener, savedInstanceState);
        
        addBanner();
    }
	
	/**
	 * Action 0 opens str as a URI, and action 1 treats str as a package name. Other action values
	 * are ignored.
	 */
	public void jniActionLocal(int action, String str) {
		// 0: open a URL, 1: launch or download an app by package name
		if(action == 0){
			if("on".equals(Configure.getConfigParams(this, "systemBrowser"))){
				Intent intent = new Intent("android.intent.action.VIEW");
				Uri uri = Uri.parse(str);
				intent.setData(uri);
				BaseMain.this.startActivity(intent);
			}else{
				// If the in-app browser cannot be started, the system VIEW intent is used instead.
				try {
					Intent intent = new Intent(BaseMain.this, BrowserActivity.class);
					Uri uri = Uri.parse(str);
					intent.setData(uri);
					BaseMain.this.startActivity(intent);
				} catch (Exception e) {
					Intent intent = new Intent("android.intent.action.VIEW");
					Uri uri = Uri.parse(str);
					intent.setData(uri);
					BaseMain.this.startActivity(intent);
				}
			}
		} else if(action == 1){
			if (Utils.isInstalled(BaseMain.this, str)) {
                Utils.RunApp(BaseMain.this, str);
            } else {
                MySDK.getSDK().toPlay(BaseMain.this, str, Configure.getChannel(this));
            }
		}
	}

	/**
	 * Returns true only when the action was handled locally. When the "spotGroup" or "bannerGroup"
	 * switch is on, it returns false and the superclass handles the action.
	 */
	public boolean addControll(final int action){
		boolean flag = false;
    	if(action == JniCall.ACTION_AD_PAUSE||action == JniCall.ACTION_AD_RESULT){
    		if(!Configure.isOpen(this, "spotGroup")){
    			startTimes=System.currentTimeMillis();
    			runOnUiThread(new Runnable() {						
    				@Override
    				public void run() {
    					if(action == JniCall.ACTION_AD_PAUSE){
    						SdkManager.getInstance().showSpot("pause");
    					}else{
    						SdkManager.getInstance().showSpot("result");
    					}
    				}
    			});
    			flag = true;
    		}
    	}else if(action == JniCall.ACTION_BANNER_SHOW||action==JniCall.ACTION_BANNER_HIDE||action==JniCall.ACTION_BANNER_HIDE0){
    		if(!Configure.isOpen(this, "bannerGroup")){
    			runOnUiThread(new Runnable() {						
    				@Override
    				public void run() {
    					if (action == JniCall.ACTION_BANNER_SHOW) {
                            SdkManager.getInstance().showBanner();
                        } else if(action==JniCall.ACTION_BANNER_HIDE||action==JniCall.ACTION_BANNER_HIDE0){
                            SdkManager.getInstance().closeBanner();
                        }
    				}
    			});
    			flag = true;
    		}   		
    	}
		return flag;
	}
	
	public void addBanner() {
		if(Configure.isOpen(this, "bannerGroup")){
			listener.addBanner(false);
		}else{
			SdkManager.getInstance().showBanner();
		}
	}	
    
	protected Handler handler=new Handler();
	
    public void initPay() {
    	boolean hasSupport = false;
		String channel = Configure.getChannel(this);
		boolean isPaySingle=Configure.isOpen(this, "isPaySingle");
		// A channel-named SDK is used only if its class is present and "isPaySingle" is on.
		// Otherwise the SIM code picks the SDK.
		if("wo".equals(channel)&&Utils.cClass(SMS_CLASS_XIAOWO)&&isPaySingle){
			pay = new PayWo(this);
		}else if("ai".equals(channel)&&Utils.cClass(SMS_CLASS_DIANXIN)&&isPaySingle){
			pay = new PayAi(this);
		}else if("jd".equals(channel)&&Utils.cClass(SMS_CLASS_MIGU)&&isPaySingle){
			pay = new PayMM(this);
		}else if("test".equals(channel)){
			pay=new PayTest(this);
		}else{
			// Only SIM codes 5, 6 and 7 select an SDK, and only when its class is present. Any
			// other value leaves pay null.
			int smsType = IPay.getSimCode(this);
			if (smsType == 7 && Utils.cClass(SMS_CLASS_DIANXIN)) {
				pay = new PayAi(this);
			} else if (smsType == 6 && Utils.cClass(SMS_CLASS_XIAOWO)) {
				pay = new PayWo(this);
			} else if (smsType == 5 && Utils.cClass(SMS_CLASS_MIGU)) {
				pay = new PayMM(this);
			}
		}
		
		if (pay != null) {			
			hasSupport = true;
			pay.init();
		}
		
		pay2 = getPay2();
		if (pay2 != null) {
			hasSupport = true;
			pay2.init();
		}	
		
		// This is the fallback when neither pay nor pay2 was created. The class names are given
		// here in plain form, and PayMM is used by default whenever its class exists.
		if(!hasSupport){
			String dPay = Configure.getConfigParams(this, "defaultPay");
			if ("ai".equals(dPay) && Utils.cClass("cn.egame.terminal.paysdk.EgamePay")) {
				pay = new PayAi(this);
			}else if ("wo".equals(dPay) && Utils.cClass("com.unicom.dcLoader.Utils")) {
				pay = new PayWo(this);
			}else{
				if(Utils.cClass("cn.cmgame.billing.api.GameInterface"))
					pay = new PayMM(this);
			}
			
			if(pay!=null)
				pay.init();
		}
	}

	/**
	 * Subclasses return a second pay channel here. It takes part in init, lifecycle, exit and
	 * purchase retry.
	 */
	public IPay getPay2() {
		return null;
	}

	private void payCall(final int actionCode, final boolean flag) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				payResultCall(actionCode, flag, "pay result");
			}
		});
	}
	
	protected void callLockAction(final int actionCode) {
    	// Message 1000 works only as a three-second debounce marker; no handler for it is shown. A
    	// second unlock or purchase request within that window is dropped silently, and no result
    	// callback is sent for it.
    	if (!handler.hasMessages(1000)) {
    		handler.sendEmptyMessageDelayed(1000,3*1000);
    		runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				if (actionCode == 10002) {
    					MySDK.getSDK().toRate(BaseMain.this, false);
    					payCall(actionCode, true);
    				} else if (actionCode == 10003) {
    					int payId = IPay.getTaskActionId();
    					if (payId != -1)
    						spend(payId, new ICall() {
    							@Override
    							public void call(Activity act, boolean flag,
    									String state_code, int fee,
    									String parCode, String orderId, String tradeId, String msg) {
    								if (flag) {
    									MySDK.getSDK().put(BaseMain.this, "action_code",
    											actionCode);
    									MobclickAgent.onEvent(BaseMain.this, "action_"+actionCode);
    									payCall(actionCode, true);
    									// The ICall may run on a thread without a Looper, and
    									// Toast.makeText needs one there.
    									if (Looper.myLooper() == null) {
    										Looper.prepare();
    									}
    									Toast.makeText(BaseMain.this, "恭喜,解锁成功!", Toast.LENGTH_LONG).show();
    								} else {
    									payCall(actionCode, false);
    								}
    								PaySave save = new PaySave(BaseMain.this);
									save.savePayLog(flag, state_code, fee, parCode, orderId, tradeId, msg);
    							}
    						});
    				} else if(actionCode == 10004){
    					downloadList(actionCode);
    				}
    			}
    		});
    	}
    }

	protected void downloadList(final int actionCode) {
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		new PayMy(this).action(0, new ICall() {	
			@Override
			public void call(Activity act, boolean flag, String state_code,
					int fee, String parCode, String orderId, String tradeId, String msg) {
				if(flag){
					payCall(actionCode, true);
				}else{
					payCall(actionCode, false);
				}
			}
		});
	}
    
	private void callPay(final int actionCode) {
    	// This uses the same three-second debounce as callLockAction, with the same message id. An
    	// unlock and a purchase therefore also block each other.
    	if (!handler.hasMessages(1000)) {
    		handler.sendEmptyMessageDelayed(1000,3*1000);
    		runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				spend(actionCode, new ICall() {
    					@Override
    					public void call(Activity act, boolean flag, String state_code,
    							int fee, String parCode, String orderId, String tradeId, String msg) {
    						if (flag) {
    							MySDK.getSDK().put(BaseMain.this, "action_code", actionCode);
    							MobclickAgent.onEvent(BaseMain.this, "action_"+actionCode);
    							runOnGLThread(new Runnable() {
									@Override
									public void run() {
										payResultCall(actionCode, true, "pay success");
									}
								});
    						} else if(pay !=  null){
    							// retry once with the second pay channel
    							if(pay2 != null && payType != pay2.getPayType()){
    								payType = pay2.getPayType();
    								// The same ICall is passed on, so pay2's result comes back
    								// through this method and is logged again by PaySave.
    								pay2.action(actionCode, this);
    							} else {
    								runOnGLThread(new Runnable() {
										@Override
										public void run() {
											payResultCall(actionCode, false, "pay fail");
										}
									});   
    								WelfareManager.getInstance().showWelfareDialog(BaseMain.this);			
    							}
    						}else{
    							WelfareManager.getInstance().showWelfareDialog(BaseMain.this);
    							runOnGLThread(new Runnable() {
									@Override
									public void run() {
										payResultCall(actionCode, false, "pay fail");
									}
								});   
    						}   
    						PaySave save = new PaySave(BaseMain.this);
							save.savePayLog(flag, state_code, fee, parCode, orderId, tradeId, msg);
    					}
    				});
    			}
    		});
    	}
    }
    
    @Override
    public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		
		if (pay != null) {
			pay.onAttachedToWindow();
		}
		
		if(pay2 != null){
			pay2.onAttachedToWindow();
		}
	}
    
    boolean isBack = false;
    public void exitGame(){
    	final String channel=Configure.getChannel(this);
    	if(pay2 != null){
    		// On vivo, the first back press only sets isBack, and exit goes ahead only if back is
    		// pressed again within 5 s. Other channels exit on the first press.
    		if(!isBack && "vivo".equals(channel)){
    			isBack = true;
    			handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						isBack = false;
					}
				}, 5*1000);
    		} else {
    			pay2.exit(new ExitListener() {
    				@Override
    				public void exit() {
    					if(pay != null && pay.getPayType() == 1){
    						pay.exit(null);
    					}else if ("game4399,samsung,lenovo,huawei,vivo,meizu,taptap,mango".indexOf(channel) != -1) {
    						MySDK.getSDK().exitAd(BaseMain.this, false);
    					}else{
    						new Handler().postDelayed(
    							new Runnable() {
				    				public void run() {
				    					BaseMain.this.finish();
				    				}
				    			}, 150);
    					}
    				}
    				@Override
    				public void cancel() {  	
    				}
    			});
    		}
    		return;
    	} else if (pay != null) {
    		// Pay type 2 uses its own exit only on the "ai" channel or when "aiExit" is on.
    		// Otherwise the SDK exit ad is shown.
    		if (pay.getPayType() == 2) {
    			if ("ai".equals(channel) || Configure.isOpen(this, "aiExit")){
    				pay.exit(null);
    				return;
    			}else{
    				MySDK.getSDK().exitAd(this, false);
					return;
    			}
    		}
    		pay.exit(null);
    		return;
    	}
    	MySDK.getSDK().exitAd(this, false);
    }
    
    void spend(int type, ICall call) {
    	startTimes=System.currentTimeMillis();
    	// Only one channel is used: pay when present, otherwise pay2. The analytics key is built
    	// from the price, not the action code, so for a price of 6 the event name is
    	// "action_action_6".
    	if (pay != null) {
    		int price = pay.getPrice(type);
    		String actionCode = "action_" + price;
    		MySDK.getSDK().put(this, "action_code", actionCode);
    		MobclickAgent.onEvent(this, "action_"+actionCode);
    		payType = pay.getPayType();
    		pay.action(type, call);
    	} else if (pay2 != null) {
    		int price = pay2.getPrice(type);
    		String actionCode = "action_" + price;
    		MySDK.getSDK().put(this, "action_code", actionCode);
    		MobclickAgent.onEvent(this, "action_"+actionCode);
    		payType = pay2.getPayType();
    		pay2.action(type, call);
    	}
    }

	/**
	 * Results go to JS when the engine supports it, otherwise to native code. flag is passed as 1
	 * or 0; msg is not forwarded.
	 */
	public static void payResultCall(int action, boolean flag, String msg) {
    	if (JsUtil.isSuportJs()) {
			JsUtil.callJs(action, flag ? 1 : 0);
		} else {
			JniUtil._callCJson(action, flag ? 1 : 0);
		}
    }
	
	public static void payResultByLost(int action) {
		if (JsUtil.isSuportJs()) {
			JsUtil.callJs(action);
		} else {
			JniUtil._callCPkg(action);
		}
	}
    
    @Override
    public void onResume() {
		super.onResume();
		JniUtil.onResume();
		
		MySDK.getSDK().onResume(this, false);
		
		UMGameAgent.onResume(this);
		
		if (pay != null) {
			pay.onResume();
		}
		
		if(pay2 != null){
			pay2.onResume();
		}
		
		showSplashByResume();
		W.onResume(this);
		handler.removeCallbacks(wkRun);
		handler.removeCallbacks(dieRun);
	}
    
    protected void showSplashByResume() {
    	int reTime=Configure.getInt(this, "resumeTime");
    	// Values below 30 seconds, including a missing or negative config value, are raised to 30.
    	if(reTime<30){
    		reTime=30;
    	}
    	// The splash shows again only if at least reTime seconds have passed since startTimes. For
    	// example, with "resumeTime" at 10 the minimum of 30 applies, so a resume 25 s after the
    	// last reset shows nothing. startTimes is also reset by every pay, ad and spot action, so
    	// activity pushes the next resume splash back.
    	if(viewSplash!=null&&(System.currentTimeMillis()-startTimes)/1000>=reTime){
    		// Reset before showing, so back-to-back resumes inside the window do not stack
    		// splashes.
    		startTimes=System.currentTimeMillis();
    		if(Configure.isOpen(this, "ad_resume")){
    			try {
	    			if(viewSplash.getChildCount()>0)
	    				viewSplash.removeAllViews();
	    			SdkManager.getInstance().showSplash(viewSplash);
				} catch (Exception e) {
				}
    		}
    	}
    }
    
    @Override
    public void onPause() {
		super.onPause();
		JniUtil.onPause();	
		
		MySDK.getSDK().onPause(this);
	
		UMGameAgent.onPause(this);
		
		if (pay != null) {
			pay.onPause();
		}
		
		if(pay2 != null){
			pay2.onPause();
		}
		
		W.onPause(this);
		
		
	}
    
    @Override
    public void onStart() {
    	super.onStart();
    	JniUtil.onStart();
    	MySDK.getSDK().onStart(this);
    	
    	initSwitch();
    	
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	MySDK.getSDK().onStop(this);
    	
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    	super.onActivityResult(requestCode, resultCode, data);
    	if (pay != null) {
    		pay.onActivityResult(requestCode, resultCode, data);
    	}
    	if(pay2 != null){
    		pay2.onActivityResult(requestCode, resultCode, data);
    	}
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        MySDK.getSDK().destory(this);
		if (pay != null) {
    		pay.onDestroy();
    	}
		if(pay2 != null){
    		pay2.onDestroy();
    	}
		
		W.onDestory(this);
    }
    
    /**
     * finish() is overridden, so every call to finish(), including the one in exitGame, goes
     * through this check. Only kill() calls super.finish().
     */
    @Override
    public void finish() {
    	String [] ads = Configure.getAwards(this).split(",");
		boolean isFlag=false;
		for(String type:ads){
			String v=SdkManager.getInstance().getTagStr(type);
			if("wakee".equals(v)){
				isFlag=true;
				break;
			}
		}
		
		// Without a "wakee" tag among the awards or the "wakee" switch, the activity is torn down
		// at once. Otherwise it is sent to the home screen and killed later.
		if (!isFlag&&!Configure.isOpen(this, "wakee")) {
			kill();
			return;
		}
		
		delayKill();
    }
    
    Runnable wkRun=new Runnable() {	
		@Override
		public void run() {
			try {
				MySDK.getSDK().wakeApp(BaseMain.this, 1);
			} catch (Exception e) {
			}
		}
	};
	Runnable dieRun=new Runnable() {
		
		@Override
		public void run() {
			BaseMain.this.kill();
		}
	};
    
    void delayKill(){
    	// wkRun fires 20 s after the move to home and dieRun 22 s after it. onResume cancels both,
    	// so returning to the game within that time keeps the process alive.
    	int timeDelay=20*1000;
    	handler.removeCallbacks(wkRun);
		handler.removeCallbacks(dieRun);
		handler.postDelayed(wkRun, timeDelay);
		handler.postDelayed(dieRun, 2*1000+timeDelay);
		try {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
		} catch (Exception e) {
		}
    }
    
    /**
     * super.finish() must run before terminateProcess, which ends the whole process. Any failure
     * in the teardown calls is swallowed so it cannot stop that.
     */
    void kill(){
    	try {
			// The service class is looked up by name because its library may be absent. In that
			// case nothing is stopped.
			Class<?> clz = Class.forName("cn.cmgame.billing.service.GameService");
			stopService(new Intent(BaseMain.this,clz));
		} catch (ClassNotFoundException e1) {
		}
    	
    	WelfareManager.getInstance().finish(this);
    	super.finish();
    	W.onFinish(this);
    	
    	try {
    		Cocos2dxHelper.stopBackgroundMusic();
    		JniUtil.onFinish();
    		SdkManager.getInstance().onDestory();
    		
    		UMGameAgent.onKillProcess(this);
    		
    		Cocos2dxHelper.terminateProcess();
    	} catch (Exception e) {
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Returning false for BACK here means onKeyDown does not consume the key, and the exit ad
    	// is shown on every back key-down.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		MySDK.getSDK().exitAd(this, false);
    		return false;
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onBackPressed() {
    	exitGame();
    }
    
	private void initSwitch() {
    	new Thread() {
    		@Override
    		public void run() {
    			long delay = 0;
    			int counts = 0;
    			do {
    				if(!"".equals(Configure.getConfigParams(BaseMain.this, "ad_switch"))){
    					counts++;
	    				SharedPreferences settings = JniCall.getShare(BaseMain.this);
						boolean showpkg = getBooleanV("is_showpackage", true);
			    		boolean pkg_btn_buy = getBooleanV("pkg_btn_buy", true);
			    		boolean pkg_btn_exchange = Configure.isOpen(BaseMain.this, "exchangeVisible");
			    		boolean pkg_btn_freegold = getBooleanV("freegold_visible", false);
			    		boolean pkg_luckypkg_isshow = getBooleanV("luckypkg_isshow", false);   	
			    		boolean key_smallgame_show = false;
			    		if(getBooleanV("smallgame_visible", false)){
			    			// The small-game entry is shown only when its switch is on and the
			    			// "x5webview" preference reports the core as initialised.
			    			if(getSharedPreferences("x5webview", Context.MODE_PRIVATE).getBoolean("core_init", false))
			    				key_smallgame_show = true;
			    			else
			    				key_smallgame_show = false;
			    		}
			    		
			    		// The default of 2 is kept when the config value is missing or not a
			    		// number.
			    		int showpkg_rate = 2;           
			    		try {
			    			showpkg_rate=Integer.parseInt(Configure.getConfigParams(BaseMain.this,"showpkg_rate"));
						} catch (Exception e) {
						}
			    		
			    		String url = Configure.getConfigParams(BaseMain.this, "smallgame_url");
			    		// A configured URL longer than six characters gets the package and channel
			    		// appended as a query. Anything shorter falls back to the built-in URL.
			    		if(url.trim().length() > 6)
			    			url = url + "?pkgName=" + BaseMain.this.getPackageName() + "&channel=" + Configure.getChannel(BaseMain.this);
			    		else
			    			url = "https://games.example/h5/cocos/files/gamepkg/SmallGameRes.zip";
			    		
			    		int cIndex=Configure.getInt(BaseMain.this, "activitIndex");
			    		int rIndex=Configure.getInt(BaseMain.this, "rInterval");
			    		// The rate interval never goes below 3.
			    		if(rIndex<3)
			    			rIndex=3;
			    		settings.edit().putBoolean("base_pay", true)
			    		.putBoolean("base_showpackage", showpkg)
			    		.putBoolean("key_exchange_visible", pkg_btn_exchange)
			    		.putBoolean("key_smallgame_show", key_smallgame_show)
			    		.putString("key_smallgame_url", url)
			    		.putBoolean("key_freegold_visible", pkg_btn_freegold)
			    		.putBoolean("key_luckypkg_isshow", pkg_luckypkg_isshow)
			    		.putBoolean("key_title_debug", Configure.isOpen(BaseMain.this, "isDebug"))
			    		.putInt("key_rate_interval", rIndex)
			    		.putInt("key_startIndex", cIndex)
			    		.putBoolean("pkg_btn_buy", pkg_btn_buy)
			    		.putInt("showpkg_rate", showpkg_rate).commit();
			    		
			    		putSwitch(settings);
			    		
			    		// The first pass with values, at delay 0, does not break here. That lets a
			    		// second pass refresh the switches after a further sleep.
			    		if(delay>1*1000){
			    			break;
			    		}
					}
    				try {
    					Thread.sleep(1000);
    				} catch (InterruptedException e) {
    					e.printStackTrace();
    				}
    				delay += 1000;
    			} while (delay<=5*1000 && counts<=1);
				if("true".equals(Configure.getConfigParams(BaseMain.this, "notSuportLv"))){
					MySDK.getSDK().put(BaseMain.this, "levelCount", (Configure.getInt(BaseMain.this, "enterCount")+1));
				}
    		}
    	}.start();
    }
	
	public void putSwitch(SharedPreferences settings){
		
		// Each entry maps a remote key (rkey) to a local preference key (lkey), with an optional
		// type and default. A missing or unknown dtype is stored as a boolean.
		String json=AppUtil.getData(this, "game_config.dat");
		try {
			JSONArray entries = new JSONArray(json);
			SharedPreferences.Editor editor=settings.edit();
			String lkey;
			String rkey;
			String dtype,defaultV;
			int size =entries.length();
			for (int i = 0; i < size; i++) {
				JSONObject js = entries.getJSONObject(i);
				lkey= js.getString("lkey");
				rkey= js.getString("rkey");
				dtype="";
				defaultV="";
				if(!js.isNull("dtype"))
					dtype= js.getString("dtype");
				if(!js.isNull("dvalue"))
					defaultV= js.getString("dvalue");
				if(dtype.equals("int")){
					int dv=Configure.getInt(this, rkey);
					// Here -1 means the int is not set; if the default cannot be parsed either, -1
					// is stored.
					if(dv==-1){
						try {
							dv= Integer.parseInt(defaultV);
						} catch (Exception e) {
						}
					}
					editor.putInt(lkey, dv);
				}else if(dtype.equals("string")){
					String v = Configure.getConfigParams(this,
							rkey);
					if("".equals(v.trim())){
						v=defaultV;
					}
					editor.putString(lkey,v);
				}else{
					if("isAudit".equalsIgnoreCase(rkey)){
						if(Configure.isOpen(this,rkey)){
							// The audit flag stays true only while both the enter count and
							// "levelCount" are at most 10.
							editor.putBoolean(lkey,Configure.getEnterCount()<=10&& MySDK.getSDK().get(this, "levelCount")<=10);
						}else{
							editor.putBoolean(lkey, false);
						}
						continue;
					}
					editor.putBoolean(lkey,Configure.isOpen(this,rkey));
				}
			}
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isOpen(){
		return false;
	}

    boolean getBooleanV(String key,boolean defaultV){
    	boolean b;
    	try {
			String v = Configure.getConfigParams(this,key);
			b = "".equals(v) ? defaultV : Boolean.parseBoolean(v);
		} catch (Exception e) {
			b=defaultV;
		}
    	return b;
    }
    
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// If the view with this id has children, the first back press only clears them and
		// consumes the event, so the exit flow does not start.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			View vivoSpot = findViewById(4342274);
			if(vivoSpot != null && ((ViewGroup) vivoSpot).getChildCount() > 0){
				((ViewGroup) vivoSpot).removeAllViews();	
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
