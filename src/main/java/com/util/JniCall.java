/*
 * Abstract host-side callback for the game bridge: a subclass supplies the activity and handles
 * numbered actions, while JniUtil forwards each native or script request to it. The integer
 * constants are the action codes those requests carry. The default methods either do nothing or
 * keep a little state, such as the highest finished level in the SDK store. addBanner attaches a
 * banner container to the activity's content view and keeps it in adlayout, and getShare opens the
 * preference file that JniUtil and JsUtil read keys from.
 */
package com.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.callevex.sdk.AdBannerType;
import com.callevex.sdk.MyLinearLayout;
import com.callevex.sdk.MySDK;

public abstract class JniCall {
    /**
     * Action codes are plain ints grouped by feature, with no enum check, so jniCall receives
     * whatever value the caller sends.
     */
    public static int ACTION_SHARE = 1100;
    public static int ACTION_SHARE_SUCCESS = 1101;
    public static int ACTION_SHARE_FAIL = 1102;

    public static int ACTION_FEEDBACK = 1110;

    public static int ACTION_RATE = 1201;
    public static int ACTION_RATE_SYS = 1202;


    public static int ACTION_EXIT = 1301;
    public static int ACTION_EXIT_BACK = 1302;

    public static int ACTION_AD_PAUSE = 2000;
    public static int ACTION_AD_PAUSE_CLOSE = 2106;
    public static int ACTION_AD_RESULT = 2001;

    public static int ACTION_MORE = 2002;

    public static int ACTION_AD_WATCH = 2200;
    public static int ACTION_AD_WATCH_NEW = 1999;

    public static int ACTION_TO_APP = 2003;
    public static int ACTION_TO_APP_RANDOM = 2008;
    public static int ACTION_TO_WECHAT = 2004;
    public static int ACTION_TO_WECHAT_AUTO = 2005;
    public static int ACTION_ATTENTION_WECHAT = 2006;

    public static int ACTION_EXCHANGE_CODE = 2007;
    public static String KEY_EXCHANGE = "exchange_code";

    public static int ACTION_RANKS = 3000;
    public static int ACTION_RANKS_LOGIN = 3001;
    public static int ACTION_RANKS_SUBMIT = 3002;

    public static int ACTION_BANNER_SHOW = 2102;
    public static int ACTION_BANNER_HIDE0 = 2101;
    public static int ACTION_BANNER_HIDE = 2103;

    /**
     * Holds the most recent banner container; each addBanner call replaces it without removing the
     * earlier one from the view tree.
     */
    protected MyLinearLayout adlayout = null;

    /**
     * With isTop true the banner layout goes straight into the content view at wrap-content size
     * with bottom-left gravity. Otherwise it is given AdBannerType.CENTER_BOTTOM and wrapped in a
     * full-screen RelativeLayout, which is then added to the content view.
     */
    public MyLinearLayout addBanner(boolean isTop) {
        if (isTop) {
            FrameLayout.LayoutParams masterlp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            masterlp.bottomMargin = 0;
            masterlp.gravity = Gravity.BOTTOM | Gravity.LEFT;

            adlayout = new MyLinearLayout(getAct());
            getAct().addContentView(adlayout, masterlp);
        } else {

            adlayout = new MyLinearLayout(getAct());
            RelativeLayout container = new RelativeLayout(getAct());
            ViewGroup.LayoutParams masterlp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            adlayout.setAdBannerType(AdBannerType.CENTER_BOTTOM);
            container.addView(adlayout);
            getAct().addContentView(container, masterlp);
        }
        return adlayout;
    }

    /**
     * Must return the live activity, because every UI and preference helper here and in JniUtil
     * depends on it.
     */
    public abstract Activity getAct();

    /**
     * Receives every action code routed through JniUtil.jniCall, including script calls that
     * arrive via JsUtil.callAndroid.
     */
    public abstract void jniCall(int action);

    public void jniCallRank(int actionCode, int score, int score1, int score2) {

    }

    public void jniCallRank_submitByName(String rankName, int value) {

    }

    public void jniPay(int actionCode) {

    }

    /**
     * Only a finished level (actionCode 1) can update levelCount, and only upward: with levelCount
     * 4, finishing level 6 stores 6, while finishing level 3 leaves 4.
     */
    public void jniLevel(String mode, int level, int actionCode) {
        if (actionCode == 1 && level > MySDK.getSDK().get(getAct(), "levelCount"))
            MySDK.getSDK().put(getAct(), "levelCount", level);
    }

    public void jniAction(int actionCode, String attributes) {

    }

    /**
     * Every key read in JniUtil and JsUtil goes through this one private preference file.
     */
    public static SharedPreferences getShare(Context ctx) {
        return ctx.getSharedPreferences("Cocos2dxPrefsFile",
                Context.MODE_PRIVATE);
    }

    /**
     * Shows a modal disclaimer with fixed text; its single button has an empty handler, so
     * pressing it only dismisses the dialog.
     */
    public void showAbout() {
        new AlertDialog.Builder(getAct())
                .setTitle("免责声明")
                .setMessage(
                        "本游戏版权归星河互动所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场，蓝桥平台对此不承担任何法律责任。")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();

    }
}
