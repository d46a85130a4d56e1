/*
 * Connects a game engine to ad, analytics and payment SDKs. onCreate starts the SDKs and builds a
 * JniSdkImpl listener whose jniPay, jniCall and jniAction callbacks send engine requests to
 * rewarded video, lock actions, payments, menu handling and URL or app launching. initPay picks up
 * to two IPay providers from the channel, the SIM code and the config. Outcomes go back to the
 * engine through payResultCall, and startTimes is reset by each ad or payment so that onResume can
 * decide whether a resume splash is due. Lifecycle callbacks are passed on to both providers,
 * while finish either kills at once or, when the "wakee" tag or switch is set, goes to the home
 * screen and schedules a wake and a kill. Each onStart runs a thread that copies online config
 * values into the engine's shared preferences.
 */
package com.game.main;

import android.app.Activity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseMain3D extends UnityPlayerActivity {
	/**
	 * Each constant is its literal with every hyphen removed by replaceAll; initPay passes them to
	 * Utils.cClass so a provider is only built when its class can be found.
	 */
	static final String SMS_CLASS_MIGU = "cn.cmg-ame.bil-ling.api.Ga-meInte-rface".replaceAll("-", "");
	static final String SMS_CLASS_DIANXIN = "cn.eg-ame.term-inal.paysdk.Ega-me-Pa-y".replaceAll("-", "");
	static final String SMS_CLASS_XIAOWO = "com.un-ic-om.d-cLoa-der.Utils".replaceAll("-", "");
	ICall myCall;
	JniCall listener = null;
	/**
	 * pay is the primary provider chosen in initPay, and pay2 is the secondary one from getPay2,
	 * which is null here unless a subclass overrides it; either may be null, so every use is
	 * guarded.
	 */
	IPay pay = null;
	IPay pay2 = null;
	/**
	 * Full-screen container added last in onCreate; showSplashByResume clears it and lets
	 * SdkManager fill it with a splash ad.
	 */
	RelativeLayout viewSplash = null;
	/**
	 * Milliseconds of the last creation, ad or payment request; showSplashByResume measures the
	 * time since this value and resets it.
	 */
	long startTimes = 0;
	/**
	 * Posted by onCreate three seconds after startup so the icon layout is added after the splash
	 * container.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			showIconGame();
		}
	};
	/**
	 * SdkManager and RewardSdk are initialised before initJni because its addBanner may call
	 * SdkManager.showBanner; the listener only reads pay and pay2 when the engine calls it, so
	 * initPay may run afterwards.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addSplashLogo();
		viewSplash = new RelativeLayout(this);
		SdkManager.getInstance().init(this);
		RewardSdk.getInstance().init(this);
		initSDK();
		initJni(savedInstanceState);
		initPay();
		initWk();
		WelfareManager.getInstance().start(this);
		// Any pending post is cleared first, so at most one icon show is queued on this handler.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 3 * 1000);
		addContentView(viewSplash, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		startTimes = System.currentTimeMillis();
	}
	/**
	 * Empty hook for subclasses, called before the splash container exists.
	 */
	public void addSplashLogo() {

	}

	/**
	 * The Umeng app key from manifest meta-data and the channel are passed to W.init; any
	 * exception is swallowed so startup goes on.
	 */
	public void initWk() {
		try {
			String umid = Configure.getMetaByKey(this, "UMENG_APPKEY");
			W.init(this, umid, Configure.getChannel(this));
		} catch (Exception e) {
		}
	}
	/**
	 * Runs only when Utils.cClass reports com.callevex.d.W. The comma-separated award types are
	 * scanned for one whose SdkManager tag is "icon"; that match or the "icon" switch adds a
	 * full-width layout at 80% of Configure.getSheight (1920 gives 1536 px) and passes it to
	 * W.show. The event is logged whenever the class is present, shown or not.
	 */
	private void showIconGame(){
		if(Utils.cClass("com.callevex.d.W")){
			String[] ads=Configure.getAwards(this).split(",");
			boolean isFlag=false;
			for(String type:ads){
				String v=SdkManager.getInstance().getTagStr(type);
				if("icon".equals(v)){
					isFlag=true;
					break;
				}
			}
			if(isFlag||Configure.isOpen(this, "icon")){
				FrameLayout layout = new FrameLayout(this);
				FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (Configure.getSheight(this)*0.8f));
				addContentView(layout, params);
				W.show(BaseMain3D.this, layout);
			}
			
			UMGameAgent.onEvent(this, "icon_support");
		}
	}
	/**
	 * Both online-config log flags are turned off before Umeng is initialised, and the
	 * initOtherSDK hook runs last.
	 */
	private void initSDK() {
		MySDK.getSDK().init(this);
		SdkManager.getInstance().loadSpot();
		OnlineConfigLog.LOG = false;
		org.apache.onlineconfig.OnlineConfigLog.LOG = false;
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
		UMGameAgent.init(this);
		UMGameAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
		initOtherSDK();
	}

	public void initOtherSDK() {

	}

	private void initJni(Bundle savedInstanceState) {
		// commit writes synchronously, so these flags are stored before JniUtil.init hands the
		// listener to the engine.
		JniCall.getShare(this).edit().putBoolean("is_dianxin", isDianxin()).putBoolean("pkg_btn_buy", true).putBoolean("key_pay_visible", true).commit();
		listener = new JniSdkImpl(this) {
			@Override
			public void jniPay(final int actionCode) {
				super.jniPay(actionCode);
				// Resetting the timestamp keeps a resume splash from appearing as soon as the
				// player comes back from the ad or payment screen.
				startTimes = System.currentTimeMillis();
				if (actionCode == ACTION_AD_WATCH|| actionCode == ACTION_AD_WATCH_NEW) {
					// The callback may arrive on a thread whose Looper never runs; the video SDK is
					// started on the UI thread, where its handlers get their messages.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							RewardSdk.getInstance().showVideo(new VideoCall() {
								@Override
								public void playResult(boolean isSuccess) {
									if (isSuccess) {
										payResultCall(actionCode, true, "");
									} else {
										payResultCall(actionCode, false, "");
									}
								}
							});
						}
					});
					// Both outcomes of the video are reported with the same action code; returning
					// here keeps the request out of the pay path.
					return;
				}
				// Codes above 10000 are lock actions and the rest are paid items: 10003 goes to
				// callLockAction and 5 goes to callPay.
				if (actionCode > 10000) {
					callLockAction(actionCode);
				} else {
					callPay(actionCode);
				}
			}

			@Override
			public void jniCall(final int action) {
				// Each branch either handles the action and returns or falls through to
				// super.jniCall. Exit only skips the default when the exit-ad switch is off, and
				// then runs exitGame on the UI thread.
				if (action == JniCall.ACTION_EXIT_BACK || action == JniCall.ACTION_EXIT) {
					// exit
					if (!Configure.isOpenExitAd(BaseMain3D.this)) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								exitGame();
							}
						});
						return;
					}
				} else if (action == ACTION_SHARE) {// 分享
					// With the "closeShare" or "closeFb" switch on, a not-supported toast replaces
					// the default share or feedback handling.
					if (Configure.isOpen(getAct(), "closeShare")) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getAct(), "该功能不支持!", Toast.LENGTH_SHORT).show();
							}
						});
						return;
					}
				} else if (action == ACTION_FEEDBACK) {// 反馈
					if (Configure.isOpen(getAct(), "closeFb")) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getAct(), "该功能不支持!", Toast.LENGTH_SHORT).show();
							}
						});
						return;
					}
				} else if (action == ACTION_SHARE_SUCCESS) {// 分享成功
					// Only in the "ai" channel is share success turned into showAbout; other
					// channels use the default.
					if (isDianxin()) {
						BaseMain3D.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								showAbout();
							}
						});
						return;
					}
				} else if (action == JniCall.ACTION_MORE) {// 更多
					// More is handled here only while the icon-ad switch is off: "closeMore" shows
					// a toast, otherwise pay.more runs in preference to pay2.more. With neither
					// provider, or with the icon ad on, the default handling runs.
					if (!Configure.isOpenIconAd(BaseMain3D.this)) {
						if (Configure.isOpen(getAct(), "closeMore")) {
							BaseMain3D.this.runOnUiThread(new Runnable() {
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
						} else {
							if (pay2 != null) {
								pay2.more(getAct());
								return;
							}
						}
					}
				} else if (action == JniCall.ACTION_RATE) {// 评分
					if (Configure.isOpen(getAct(), "closeRate")) {
						BaseMain3D.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getAct(), "该功能暂不支持!", Toast.LENGTH_LONG).show();
							}
						});
						return;
					}
				} else {
					// Ad and banner actions are handled by addControll unless their group switch
					// is on, in which case it returns false and the default runs.
					if (addControll(action)) {
						return;
					}
				}
				super.jniCall(action);
			}

			@Override
			public void jniAction(int action, String str) {
				jniActionLocal(action, str);
			}

		};
		JniUtil.init(listener, savedInstanceState, 1);
		addBanner();
	}
	/**
	 * Action 0 treats str as a URL. With "systemBrowser" set to "on" an ACTION_VIEW intent opens
	 * it; otherwise BrowserActivity is tried, and if starting it throws, ACTION_VIEW is used
	 * instead. Action 1 treats str as a package name and runs it if it is installed, else hands it
	 * to MySDK.toPlay. Any other action is ignored.
	 */
	public void jniActionLocal(int action,String str){
		if (action == 0) {
			if("on".equals(Configure.getConfigParams(BaseMain3D.this, "systemBrowser"))){
				Intent intent = new Intent("android.intent.action.VIEW");
				Uri content_url = Uri.parse(str);
				intent.setData(content_url);
				startActivity(intent);
			}else{
				try {
					Intent intent = new Intent(BaseMain3D.this, BrowserActivity.class);
					Uri content_url = Uri.parse(str);
					intent.setData(content_url);
					startActivity(intent);
				} catch (Exception e) {
					Intent intent = new Intent("android.intent.action.VIEW");
					Uri content_url = Uri.parse(str);
					intent.setData(content_url);
					startActivity(intent);
				}
			}
		} else if (action == 1) {// 打开游戏
			if (Utils.isInstalled(this, str)) {
				Utils.RunApp(this, str);
			} else {
				MySDK.getSDK().toPlay(this, str, Configure.getChannel(this));
			}
		}
	}
	/**
	 * Returns true only when it has queued SDK work, so jniCall skips super.jniCall. When
	 * "spotGroup" or "bannerGroup" is on, it returns false and the engine's default handling takes
	 * the action. Only interstitials reset startTimes.
	 */
	public boolean addControll(final int action) {
		boolean isAdd = false;
		if (action == JniCall.ACTION_AD_PAUSE || action == JniCall.ACTION_AD_RESULT) {
			if (!Configure.isOpen(this, "spotGroup")) {
				startTimes = System.currentTimeMillis();
				isAdd = true;
				runOnUiThread(new Runnable() {
					public void run() {
						if (action == JniCall.ACTION_AD_PAUSE) {
							SdkManager.getInstance().showSpot("pause");
						} else if (action == JniCall.ACTION_AD_RESULT) {
							SdkManager.getInstance().showSpot("result");
						}
					}
				});
			}
		} else if (action == JniCall.ACTION_BANNER_SHOW || action == JniCall.ACTION_BANNER_HIDE || action == JniCall.ACTION_BANNER_HIDE0) {
			if (!Configure.isOpen(this, "bannerGroup")) {
				isAdd = true;
				runOnUiThread(new Runnable() {
					public void run() {
						if (action == JniCall.ACTION_BANNER_SHOW) {
							SdkManager.getInstance().showBanner();
						} else if (action == JniCall.ACTION_BANNER_HIDE || action == JniCall.ACTION_BANNER_HIDE0) {
							SdkManager.getInstance().closeBanner();
						}
					}
				});
			}
		}
		return isAdd;
	}

	/**
	 * Same rule as the banner branch of addControll: with "bannerGroup" on the listener shows the
	 * banner, else SdkManager does. listener must already be set.
	 */
	public void addBanner() {
		if (Configure.isOpen(this, "bannerGroup")) {
			listener.addBanner(false);
		} else {
			SdkManager.getInstance().showBanner();
		}
	}

	/**
	 * A channel-specific provider needs "isPaySingle" on and its class present, and "test" always
	 * gives PayTest. Otherwise SIM codes 7, 6 and 5 give PayAi, PayWo and PayMM when their class
	 * loads. For example, channel "ai" with "isPaySingle" off and SIM code 5 with its class
	 * present gives PayMM.
	 */
	public void initPay() {
		String channel = Configure.getChannel(this);
		boolean isPaySingle = Configure.isOpen(this, "isPaySingle");
		if ("wo".equals(channel) && Utils.cClass(SMS_CLASS_XIAOWO) && isPaySingle) {
			pay = new PayWo(this);
		} else if ("ai".equals(channel) && Utils.cClass(SMS_CLASS_DIANXIN) && isPaySingle) {
			pay = new PayAi(this);
		} else if ("jd".equals(channel) && Utils.cClass(SMS_CLASS_MIGU) && isPaySingle) {
			pay = new PayMM(this);
		} else if ("test".equals(channel)) {
			pay = new PayTest(this);
		} else {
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
			pay.init();
		}
		pay2 = getPay2();
		if (pay2 != null) {
			pay2.init();
		}
		// The fallback runs only when neither provider was set. "defaultPay" picks ai or wo, and
		// PayMM is used whenever its class loads, whatever "defaultPay" says.
		if (pay2 == null && pay == null) {
			String dPay = Configure.getConfigParams(this, "defaultPay");
			if ("ai".equals(dPay) && Utils.cClass("cn.egame.terminal.paysdk.EgamePay")) {
				pay = new PayAi(this);
			} else if ("wo".equals(dPay) && Utils.cClass("com.unicom.dcLoader.Utils")) {
				pay = new PayWo(this);
			} else if (Utils.cClass("cn.cmgame.billing.api.GameInterface")) {
				pay = new PayMM(this);
			}
			if (pay != null) {
				pay.init();
			}
		}
	}

	/**
	 * Subclass hook for the secondary provider; null here, so pay2 stays null in this class.
	 */
	public IPay getPay2() {
		return null;
	}

	/**
	 * True only for channel "ai".
	 */
	public boolean isDianxin() {
		String channel = Configure.getChannel(this);
		if ("ai".equals(channel)) {
			return true;
		}
		return false;
	}

	/**
	 * The desc argument is not read by payResultCall, so only the code and flag reach the engine.
	 */
	private void payCall(int actionCode, boolean isSuccess) {
		payResultCall(actionCode, isSuccess, "pay result");
	}

	/**
	 * Message 1000 is a three-second debounce shared with callPay: while it is pending, further
	 * requests are dropped without any result. 10002 opens rating and reports success at once.
	 * 10003 spends the task action id and reports nothing when that id is -1. 10004 runs
	 * downloadList. Other codes above 10000 get no answer.
	 */
	protected void callLockAction(final int actionCode) {
		if (!handler.hasMessages(1000)) {
			handler.sendEmptyMessageDelayed(1000, 3 * 1000);
			runOnUiThread(new Runnable() {
				public void run() {

					if (actionCode == 10002) {
						MySDK.getSDK().toRate(BaseMain3D.this, false);
						payCall(actionCode, true);
					} else if (actionCode == 10003) {// 点击分享
						int payId = IPay.getTaskActionId();
						if (payId != -1) {
							spend(payId, new ICall() {
								@Override
								public void call(Activity act, boolean isSuccess, String state_code, int fee, String parCode, String orderId, String tradeId, String msg) {
									if (isSuccess) {
										MySDK.getSDK().put(BaseMain3D.this, "action_code", actionCode);
										MobclickAgent.onEvent(BaseMain3D.this, "action_" + actionCode);
										payCall(actionCode, true);
										// The ICall may run on a thread without a Looper, and
										// Toast needs one on the calling thread.
										if (Looper.myLooper() == null) {
											Looper.prepare();
										}
										Toast.makeText(BaseMain3D.this, "恭喜,解锁成功!", Toast.LENGTH_LONG).show();
									} else {
										payCall(actionCode, false);
									}
									// Both successes and failures are written to the pay log.
									PaySave save = new PaySave(BaseMain3D.this);
									save.savePayLog(isSuccess, state_code, fee, parCode, orderId, tradeId, msg);
								}
							});
						}
					} else if (actionCode == 10004) {
						downloadList(actionCode);
					}

				}
			});
		}
	}

	/**
	 * Runs PayMy action 0 and maps its outcome onto payCall; a Looper is prepared first so code
	 * needing one on this thread can run.
	 */
	protected void downloadList(final int actionCode) {
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		new PayMy(this).action(0, new ICall() {
			@Override
			public void call(Activity act, boolean isSuccess, String state_code, int fee, String parCode, String orderId, String tradeId, String msg) {
				if (isSuccess) {
					payCall(actionCode, true);
				} else {
					payCall(actionCode, false);
				}
			}
		});
	}
	/**
	 * Uses the same 1000 debounce as callLockAction. On success the action code is stored, logged
	 * and reported. On failure with both providers, it retries once with pay2 when payType differs
	 * from pay2's type; payType is set before the retry, so a second failure reports failure and
	 * shows the welfare dialog. For example, pay type 2 and pay2 type 1 give a retry with payType
	 * 1, and a later failure then ends the chain.
	 */
	private void callPay(final int actionCode) {
		if (!handler.hasMessages(1000)) {
			handler.sendEmptyMessageDelayed(1000, 3 * 1000);
			runOnUiThread(new Runnable() {
				public void run() {
					spend(actionCode, new ICall() {
						@Override
						public void call(Activity act, boolean isSuccess, String state_code, int fee, String parCode, String orderId, String tradeId, String msg) {
							if (isSuccess) {
								MySDK.getSDK().put(BaseMain3D.this, "action_code", actionCode);
								MobclickAgent.onEvent(BaseMain3D.this, "action_" + actionCode);
								payResultCall(actionCode, true, "pay success");
							} else {

								if (pay != null) {
									if (pay2 != null && BaseMain3D.payType != pay2.getPayType()) {
										BaseMain3D.payType = pay2.getPayType();
										// The same ICall is passed again, so the retry's outcome
										// returns to this method.
										pay2.action(actionCode, this);
									} else {
										payResultCall(actionCode, false, "pay fail");
										WelfareManager.getInstance().showWelfareDialog(BaseMain3D.this);
									}
								}else{
									WelfareManager.getInstance().showWelfareDialog(BaseMain3D.this);
									payResultCall(actionCode, false, "pay fail");
								}
							}
							PaySave save = new PaySave(BaseMain3D.this);
							save.savePayLog(isSuccess, state_code, fee, parCode, orderId, tradeId, msg);
						}
					});
				}
			});
		}
	}

	/**
	 * The window attach is passed on to each provider that exists.
	 */
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (pay != null) {
			pay.onAttachedToWindow();
		}
		if (pay2 != null) {
			pay2.onAttachedToWindow();
		}
	}

	/**
	 * For one channel with pay2 set, the first exit only sets this flag, which clears after five
	 * seconds; a second exit in that window calls pay2.exit.
	 */
	boolean isBack = false;

	/**
	 * With pay2 set, the exit goes through pay2's dialog. Without it, a type-2 provider uses the
	 * exit ad unless the channel is "ai" or "aiExit" is on, any other provider uses its own exit,
	 * and with no provider the exit ad runs.
	 */
	public void exitGame() {
		String channel = Configure.getChannel(this);
		if (pay2 != null) {
			if (!isBack && "vivo".equals(channel)) {
				isBack = true;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						isBack = false;
					}
				}, 5000);
			} else {
				pay2.exit(new ExitListener() {
					@Override
					public void exit() {
						if (pay != null && pay.getPayType() == 1) {
							pay.exit(null);
						} else {
							// indexOf looks for a substring, so any part of the list matches; an
							// empty channel also matches because indexOf("") returns 0.
							if ("game4399,samsung,lenovo,huawei,vivo,meizu,taptap,mango".indexOf(channel) != -1) {
								MySDK.getSDK().exitAd(BaseMain3D.this, false);
							} else {
								// finish runs 150 ms later and goes through the overridden finish,
								// so the "wakee" rule still applies.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										finish();
									}
								}, 150);
							}
						}
					}

					@Override
					public void cancel() {
					}
				});
			}
		} else {
			if (pay != null) {
				if (pay.getPayType() == 2) {
					if (!"ai".equals(channel) && !Configure.isOpen(this, "aiExit")) {
						MySDK.getSDK().exitAd(this, false);
					} else {
						pay.exit(null);
					}
				} else {
					pay.exit(null);

				}
			} else {
				MySDK.getSDK().exitAd(this, false);
			}
		}
	}

	/**
	 * Provider type of the latest spend; callPay compares it with pay2's type to decide whether to
	 * retry.
	 */
	static int payType = 0;

	/**
	 * pay is preferred over pay2. The price, not the action code, goes into the stored value and
	 * the event name: a price of 600 stores "action_600" and logs "action_action_600". With both
	 * providers null nothing runs and myCall is never called.
	 */
	void spend(int actionCode, ICall myCall) {
		startTimes = System.currentTimeMillis();
		if (pay != null) {
			int price = pay.getPrice(actionCode);
			String actionCodeStr = "action_" + price;
			MySDK.getSDK().put(BaseMain3D.this, "action_code", actionCodeStr);
			MobclickAgent.onEvent(BaseMain3D.this, "action_" + actionCodeStr);
			payType = pay.getPayType();
			pay.action(actionCode, myCall);
		} else if (pay2 != null) {
			int price = pay2.getPrice(actionCode);
			String actionCodeStr = "action_" + price;
			MySDK.getSDK().put(BaseMain3D.this, "action_code", actionCodeStr);
			MobclickAgent.onEvent(BaseMain3D.this, "action_" + actionCodeStr);
			payType = pay2.getPayType();
			pay2.action(actionCode, myCall);
		}
	}

	/**
	 * Uses the JS bridge when it is supported, else the native JSON call; success is sent as 1 and
	 * failure as 0.
	 */
	public static void payResultCall(int action, boolean isFlag, String desc) {
		if (JsUtil.isSuportJs()) {
			JsUtil.callJs(action, isFlag ? 1 : 0);
		} else {
			JniUtil._callCJson(action, isFlag ? 1 : 0);
		}
	}

	/**
	 * Same routing as payResultCall but sends only the action, with no result flag.
	 */
	public static void payResultByLost(int action) {
		if (JsUtil.isSuportJs()) {
			JsUtil.callJs(action);
		} else {
			JniUtil._callCPkg(action);
		}
	}
	/**
	 * The resume splash is checked after the SDKs resume. Removing wkRun and dieRun cancels a
	 * pending delayKill, so coming back within its delay keeps the game alive.
	 */
	public void onResume() {
		super.onResume();
		JniUtil.onResume();
		MySDK.getSDK().onResume(this, false);
		UMGameAgent.onResume(this);
		if (pay != null) {
			pay.onResume();
		}
		if (pay2 != null) {
			pay2.onResume();
		}
		showSplashByResume();
		W.onResume(this);
		handler.removeCallbacks(wkRun);
		handler.removeCallbacks(dieRun);
	}
	/**
	 * resumeTime is raised to at least 30 seconds. Integer division means 29.9 s counts as 29 and
	 * does not trigger. Once due, startTimes is reset even when "ad_resume" is off; when it is on,
	 * old splash views are cleared before a new splash is shown.
	 */
	protected void showSplashByResume(){
		int reTime = Configure.getInt(this, "resumeTime");
		if (reTime < 30) {
			reTime = 30;
		}
		if (viewSplash != null && (System.currentTimeMillis() - startTimes) / 1000 >= reTime) {
			startTimes = System.currentTimeMillis();
			if(Configure.isOpen(this, "ad_resume")){
				try {
					if (viewSplash.getChildCount() > 0) {
						viewSplash.removeAllViews();
					}
					SdkManager.getInstance().showSplash(viewSplash);
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Pause is passed on to the engine, the SDKs and both providers.
	 */
	public void onPause() {
		super.onPause();
		JniUtil.onPause();
		MySDK.getSDK().onPause(this);
		UMGameAgent.onPause(this);
		if (pay != null) {
			pay.onPause();
		}
		if (pay2 != null) {
			pay2.onPause();
		}
		W.onPause(this);
	}

	/**
	 * initSwitch starts a new polling thread on every start, not just the first.
	 */
	public void onStart() {
		super.onStart();
		JniUtil.onStart();
		MySDK.getSDK().onStart(this);
		initSwitch();
	}

	public void onStop() {
		super.onStop();
		MySDK.getSDK().onStop(this);
	}

	/**
	 * Activity results are passed to both providers, since either may have launched the activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (pay != null) {
			pay.onActivityResult(requestCode, resultCode, data);
		}
		if (pay2 != null) {
			pay2.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The SDK, both providers and W are torn down after the base activity.
	 */
	public void onDestroy() {
		super.onDestroy();
		MySDK.getSDK().destory(this);
		if (pay != null) {
			pay.onDestroy();
		}
		if (pay2 != null) {
			pay2.onDestroy();
		}
		W.onDestory(this);
	}

	/**
	 * Created during field initialisation on the main thread, so posts and the 1000 debounce
	 * message run on the main looper.
	 */
	protected Handler handler = new Handler();

	/**
	 * When an award type's tag is "wakee" or the "wakee" switch is on, the activity is sent to the
	 * background by delayKill instead of finishing.
	 */
	@Override
	public void finish() {
		String[] ads=Configure.getAwards(this).split(",");
		boolean isFlag=false;
		for(String type:ads){
			String v=SdkManager.getInstance().getTagStr(type);
			if("wakee".equals(v)){
				isFlag=true;
				break;
			}
		}
		if (!isFlag && !Configure.isOpen(this, "wakee")) {
			kill();
		} else {
			delayKill();
		}
	}

	/**
	 * The billing service is stopped only if its class loads. super.finish is called directly to
	 * avoid looping back into the override, and the later teardown swallows exceptions.
	 */
	void kill() {
		try {
			Class<?> cc = Class.forName("cn.cmgame.billing.service.GameService");
			stopService(new Intent(this, cc));
		} catch (ClassNotFoundException e) {
		}
		WelfareManager.getInstance().finish(this);
		super.finish();
		W.onFinish(this);
		try {
			JniUtil.onFinish();
			SdkManager.getInstance().onDestory();
			UMGameAgent.onKillProcess(this);
		} catch (Exception e) {
		}
	}

	/**
	 * Runs 20 s after delayKill and asks MySDK to wake the app; errors are ignored.
	 */
	Runnable wkRun = new Runnable() {
		@Override
		public void run() {
			try {
				MySDK.getSDK().wakeApp(BaseMain3D.this, 1);
			} catch (Exception e) {

			}
		}
	};
	/**
	 * Runs two seconds after wkRun and performs the real finish.
	 */
	Runnable dieRun = new Runnable() {
		@Override
		public void run() {
			kill();
		}
	};

	/**
	 * The home screen is brought up while the activity stays alive; wkRun fires at 20 s and dieRun
	 * at 22 s unless onResume cancels both first.
	 */
	void delayKill() {
		long delay = 20 * 1000;
		handler.removeCallbacks(wkRun);
		handler.removeCallbacks(dieRun);
		handler.postDelayed(wkRun, delay);
		handler.postDelayed(dieRun, 2000 + delay);
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is consumed here by the exit ad and returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MySDK.getSDK().exitAd(this, false);
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public void onBackPressed() {
		exitGame();
	}

	/**
	 * Traced from the loop: config present at once gives writes at 0 s and 1 s and then stops,
	 * because readyCount reaches 2. Config that first appears at 3 s is written once and the loop
	 * breaks, since delay is over 1000. Config that never appears gives six checks up to 5 s and
	 * writes nothing.
	 */
	private void initSwitch() {
		new Thread() {
			public void run() {
				long delay = 0;
				int readyCount = 0;
				// Poll the online config for up to five seconds; an early result is written a second time
				do {
					if (!"".equals(Configure.getConfigParams(BaseMain3D.this, "ad_switch"))) {
						readyCount++;
						SharedPreferences settings = JniCall.getShare(BaseMain3D.this);
						boolean showpkg = getBooleanV("is_showpackage", true);
						boolean pkg_btn_buy = getBooleanV("pkg_btn_buy", true);
						boolean pkg_btn_exchange = Configure.isOpen(BaseMain3D.this,"exchangeVisible");
						boolean pkg_btn_freegold = getBooleanV("freegold_visible", false);
						boolean pkg_luckypkg_isshow = getBooleanV("luckypkg_isshow", false);
						boolean key_smallgame_show = false;
						// The small game is shown only when the config enables it and the named
						// preferences file reports "core_init".
						if(getBooleanV("smallgame_visible", false)){
							SharedPreferences share=getSharedPreferences("x5webview", MODE_PRIVATE);
							if(share.getBoolean("core_init", false)){
								key_smallgame_show=true;
							}
						}
						// showpkg_rate stays 2 when the config value is missing or not an integer.
						int showpkg_rate = 2;
						try {
							showpkg_rate = Integer.parseInt(Configure.getConfigParams(BaseMain3D.this, "showpkg_rate"));
						} catch (Exception e) {
						}
						String key_smallgame_url = Configure.getConfigParams(BaseMain3D.this,"smallgame_url");
						// A URL longer than six characters after trimming gets the package name
						// and channel appended; otherwise a built-in address is used.
						if(key_smallgame_url.trim().length()>6){
							key_smallgame_url = key_smallgame_url+"?pkgName="+getPackageName()+"&channel="+Configure.getChannel(BaseMain3D.this);
						}else{
							key_smallgame_url = "https://games.example/h5/cocos/files/gamepkg/SmallGameRes.zip";
						}
						
						int startIndex = Configure.getInt(BaseMain3D.this, "activitIndex");
						int r_interval = Configure.getInt(BaseMain3D.this, "rInterval");
						// rInterval is clamped to at least 3.
						r_interval = (r_interval < 3 ? 3 : r_interval);
						settings.edit().putBoolean("base_pay", true).putBoolean("base_showpackage", showpkg).putBoolean("key_exchange_visible", pkg_btn_exchange).putBoolean("key_smallgame_show", key_smallgame_show)
								.putString("key_smallgame_url", key_smallgame_url).putBoolean("key_freegold_visible", pkg_btn_freegold)
								.putBoolean("key_luckypkg_isshow", pkg_luckypkg_isshow)
								.putBoolean("key_title_debug", Configure.isOpen(BaseMain3D.this, "isDebug")).putInt("key_rate_interval", r_interval)
								.putInt("key_startIndex", startIndex).putBoolean("pkg_btn_buy", pkg_btn_buy)
								.putInt("showpkg_rate", showpkg_rate).commit();
						putSwitch(settings);
						if (delay > 1000) {
							break;
						}
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					delay += 1000;
				} while (delay <= 5000 && readyCount <= 1);
				// Runs after the loop whether or not the config arrived, storing enterCount plus
				// one as levelCount.
				if("true".equals(Configure.getConfigParams(BaseMain3D.this, "notSuportLv"))){
					int levelCount = Configure.getInt(BaseMain3D.this, "enterCount") + 1;
					MySDK.getSDK().put(BaseMain3D.this, "levelCount", levelCount);
				}
			};
		}.start();
	}

	/**
	 * game_config.dat is a JSON array of objects mapping a remote key (rkey) to a local preference
	 * (lkey). "int" entries use dvalue when getInt returns -1 (for example -1 with dvalue "5"
	 * stores 5), and keep -1 if dvalue does not parse. "string" entries use dvalue when blank.
	 * "isAudit" is true only when its switch is on and both counts are at most 10. Everything else
	 * becomes a boolean switch. A JSONException stops the loop before commit, so nothing is
	 * written.
	 */
	public void putSwitch(SharedPreferences settings) {
		String json = AppUtil.getData(this, "game_config.dat");
		try {
			JSONArray entries = new JSONArray(json);
			SharedPreferences.Editor editor = settings.edit();
			int size = entries.length();
			for (int i = 0; i < size; i++) {
				JSONObject js = entries.getJSONObject(i);
				String lkey = js.getString("lkey");
				String rkey = js.getString("rkey");
				String dtype = js.isNull("dtype") ? "" : js.getString("dtype");
				String defaultV = js.isNull("dvalue") ? "" : js.getString("dvalue");
				if (dtype.equals("int")) {
					int dv = Configure.getInt(BaseMain3D.this, rkey);
					if (dv == -1) {
						try {
							dv = Integer.parseInt(defaultV);
						} catch (Exception e) {
						}
					}
					editor.putInt(lkey, dv);
				} else if (dtype.equals("string")) {
					String v = Configure.getConfigParams(BaseMain3D.this, rkey);
					if ("".equals(v.trim())) {
						v = defaultV;
					}
					editor.putString(lkey, v);
				} else if ("isAudit".equalsIgnoreCase(rkey)) {
					if (Configure.isOpen(BaseMain3D.this, rkey)) {
						editor.putBoolean(lkey, Configure.getEnterCount() <= 10 && MySDK.getSDK().get(BaseMain3D.this, "levelCount") <= 10);
					} else {
						editor.putBoolean(lkey, false);
					}
				} else {
					editor.putBoolean(lkey, Configure.isOpen(BaseMain3D.this, rkey));
				}
			}
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false here and is not called in this class.
	 */
	public boolean isOpen() {
		return false;
	}

	/**
	 * Empty values give the default; otherwise Boolean.parseBoolean is true only for "true" in any
	 * case, so "1" gives false.
	 */
	boolean getBooleanV(String key, boolean defaultV) {
		boolean value;
		try {
			String v = Configure.getConfigParams(BaseMain3D.this, key);
			value = "".equals(v) ? defaultV : Boolean.parseBoolean(v);
		} catch (Exception e) {
			value = defaultV;
		}
		return value;
	}

	/**
	 * Back first empties the view with this fixed id when it has children, and the event stops
	 * there; otherwise dispatch goes on to onKeyDown.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			View vivoSpot = findViewById(4342274);
			if (vivoSpot != null) {
				if (((ViewGroup) vivoSpot).getChildCount() > 0) {
					((ViewGroup) vivoSpot).removeAllViews();
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
