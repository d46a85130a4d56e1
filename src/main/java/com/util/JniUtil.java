/*
 * Static bridge between native game code and the Android host. init stores the JniCall listener
 * and a singleton JniUtil that native code fetches through getOpen. The instance methods log each
 * request and pass it on to the listener, and level calls also send analytics events. Native entry
 * points for activity state, JSON, package and game start run only while the engine type set in
 * init is 0. Lifecycle hooks forward pause, resume and finish to native code, onStart requests
 * missing permissions, and the value getters read JniCall.getShare with fixed defaults.
 */
package com.util;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.callevex.manager.SdkManager;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;

public class JniUtil {

    /**
     * State codes sent to native code through callActState.
     */
    final static int STATE_PAUSE = 10;
    final static int STATE_RESUME = 20;
    final static int STATE_FINISH = 30;

    private native static void callActState(final int state);

    private native static void callC(final int action);

    private native static void callCJson(final int action, final int state);

    private native static void callCPkg(final int action);

    private native static void callGameStart();

    private native static void callGameInit(String path, String packageName);

    /**
     * Singleton handed out by getOpen; it is null until init runs.
     */
    static JniUtil util;

    /**
     * Listener for all forwarded calls; most methods dereference it without a null check, so init
     * must come first.
     */
    static JniCall call;

    public static void init(JniCall listener, Bundle savedInstanceState) {
        init(listener, savedInstanceState, 0);
    }

    /**
     * type becomes _engineType, and any value other than 0 turns the native state, JSON, package
     * and game-start calls below into no-ops. Calling init again replaces both the singleton and
     * the listener.
     */
    public static void init(JniCall listener, Bundle savedInstanceState, int type) {
        _engineType = type;

        util = new JniUtil();
        call = listener;

        call.getAct().getPackageName();
        Configure.getChannel(call.getAct());
    }

    public static void callJni(String data) {
        System.out.println(">>>>>>>>>>>data:" + data);
    }

    /**
     * @param gameName_action 事件唯一标识符
     */
    public static void gameAction(String gameName_action) {
        System.out.println(">>>>>>jniCall>>>actionName:" + gameName_action);
        // Hyphens become underscores before the event is sent, so "stage-1-win" is recorded as
        // "stage_1_win".
        UMGameAgent.onEvent(call.getAct(), gameName_action.replaceAll("-", "_"));
    }

    public static void gameSpot(String locationName) {
        System.out.println(">>>>>>jniCall>>>gameSpot:" + locationName);
        SdkManager.getInstance().showSpot(locationName);
    }

    /**
     * Starts at 0, so before init runs the gated native calls below are still made.
     */
    static int _engineType = 0;

    /**
     * Returns silently before init. When Utils.getPhoneVcode is 23 or more, it collects only the
     * permissions not yet granted and requests them together under request code 18; if both are
     * already granted, no request is made.
     */
    public static void onStart() {
        if (call == null || call.getAct() == null)
            return;
        if (Utils.getPhoneVcode(call.getAct()) >= 23) {
            List<String> pers = new ArrayList<String>();
            if (!Utils.isCanWriteSDStorage(call.getAct())) {
                pers.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!Utils.isCanPhoneState(call.getAct())) {
                pers.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (pers.size() > 0) {
                String[] perm = pers.toArray(new String[0]);
                Utils.requestPermission(call.getAct(), perm, 18);
            }
        }
    }

    public static void onPause() {
        if (_engineType == 0)
            callActState(STATE_PAUSE);
    }

    public static void onResume() {
        if (_engineType == 0)
            callActState(STATE_RESUME);
    }

    public static void onFinish() {
        if (_engineType == 0)
            callActState(STATE_FINISH);
    }

    /**
     * These underscore-prefixed wrappers are the public way to reach the private native methods,
     * and each one shares the engine-type gate.
     */
    public static void _callCJson(final int action, final int state) {
        if (_engineType == 0)
            callCJson(action, state);
    }

    public static void _callCPkg(final int action) {
        if (_engineType == 0)
            callCPkg(action);
    }

    public static void _callGameStart() {
        if (_engineType == 0)
            callGameStart();
    }

    /**
     * An instance method so native code can call it on the object from getOpen; it logs the action
     * and hands it to the listener unchanged.
     */
    public void jniCall(int action) {
        System.out.println(">>>>>>jniCall>>>>action:" + action);
        call.jniCall(action);
    }

    public void jniCallRank(final int actionCode, final int score,
                            final int score1, final int score2) {
        Log.i("Cocos2dJNI", ">>>>>>jniCallRank>>>>score:" + score + "  score1:"
                + score1 + "  score2:" + score2);
        call.jniCallRank(actionCode, score, score1, score2);
    }

    public void jniCallRank_submitByName(final String rank_name, final int value) {
        Log.i("Cocos2dJNI", ">>>>>>jniCallRank_submitByName>>>>rank_name:"
                + rank_name + "   value:" + value);
        call.jniCallRank_submitByName(rank_name, value);
    }

    public void callPay(int actionCode) {
        System.out.println(">>>>>>callPay>>>>actionCode:" + actionCode);
        call.jniPay(actionCode);
    }

    /**
     * 关卡信息回调
     *
     * @param mode
     * @param level
     * @param actionCode 0：开始关卡1：完成关卡2：关卡失败
     */
    public void jniLevel(String mode, int level, int actionCode) {
        Log.i("Cocos2dJNI", ">>>>>>jniLevel>>>>mode:" + mode + "  level:" + level
                + "  actionMode:" + actionCode);
        // The analytics level id joins mode and level with an underscore, so mode "easy" and level
        // 3 give "easy_3". Any actionCode other than 0 or 1 is recorded as a failure.
        if (actionCode == 0) {
            UMGameAgent.startLevel(mode + "_" + level);
        } else if (actionCode == 1) {
            UMGameAgent.finishLevel(mode + "_" + level);
        } else {
            UMGameAgent.failLevel(mode + "_" + level);
        }
        // The listener is told after the analytics event, for every actionCode.
        call.jniLevel(mode, level, actionCode);
    }

    public void jniAction(final int actionCode, final String url) {
        Log.i("Cocos2dJNI", ">>>>>>jniAction>>>>actionCode:" + actionCode
                + "  url:" + url);
        call.jniAction(actionCode, url);
    }

    /**
     * Returned as Object, so callers cast it back to JniUtil.
     */
    public static Object getOpen() {
        Log.i("Cocos2dJNI", "----------JniUtil");
        return util;
    }

    public void Vibrate(int milliseconds) {
        Log.i("JniUtil", ">>>>>U3D>>>>>milliseconds:" + milliseconds);
        // Any exception from getting or using the vibrator service is swallowed, so a missing
        // service or permission only means no vibration.
        try {
            Vibrator vib = (Vibrator) call.getAct().getSystemService(
                    Context.VIBRATOR_SERVICE);
            vib.vibrate(milliseconds);
        } catch (Exception e) {
            // vibration unavailable or not permitted
        }
    }

    public String getStringValue(String key) {
        Log.i("JniUtil", ">>>>>U3D>>>>>key:" + key);
        // A missing key yields an empty string.
        return JniCall.getShare(call.getAct()).getString(key, "");
    }

    public boolean getBoolValue(String key) {
        Log.i("JniUtil", ">>>>>U3D>>>>>key:" + key);
        // A missing key yields false.
        return JniCall.getShare(call.getAct()).getBoolean(key, false);
    }

    public int getIntValue(String key) {
        Log.i("JniUtil", ">>>>>U3D>>>>>key:" + key);
        // A missing key yields 3, not 0.
        return JniCall.getShare(call.getAct()).getInt(key, 3);
    }

    /**
     * @param pkgName 应用程序启动包名
     */
    public static void RunApp(Context ctx, String pkgName) {
        Utils.RunApp(ctx, pkgName);
    }
}
