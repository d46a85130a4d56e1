/*
 * Entry points for the game's JavaScript side and the route back to it. Script calls to
 * callAndroid, callPay, callLevel and gameAction are forwarded to the JniUtil singleton, and
 * callAndroid and callPay also switch on isSupportJs. Only after that do the callJs overloads run
 * script code, by reflectively calling evalString on the engine's JavaScript bridge class.
 * getValue2 turns feature switches and stored preferences into an int for the script.
 */
package com.util;

import android.content.SharedPreferences;
import android.util.Log;

import com.callevex.sdk.Configure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JsUtil {
    /**
     * Stays false until a script call reaches callAndroid or callPay, so callJs does nothing
     * before then.
     */
    private static boolean isSupportJs = false;

    /**
     * Five keys are aliases: four read a differently named boolean preference, and show_about is 1
     * only on channel "ai". Any other key is read raw: true gives 1, an Integer is returned as
     * stored, and a missing key, another type or any exception gives 0. For example, a stored int
     * 7 under "coins" returns 7.
     */
    public static int getValue2(String key) {
        int status = 0;
        SharedPreferences share = JniCall.getShare(Configure.l);
        if ("show_DuiHuan".equals(key)) {
            if (share.getBoolean("key_exchange_visible", false)) {
                status = 1;
            }
        } else if ("show_free".equals(key)) {
            if (share.getBoolean("key_freegold_visible", false)) {
                status = 1;
            }
        } else if ("isOpenPay".equals(key)) {
            if (share.getBoolean("is_resu3_visible", false)) {
                status = 1;
            }
        } else if ("isOpenVideo".equals(key)) {
            if (share.getBoolean("isOpenVideo", false)) {
                status = 1;
            }
        } else if ("show_about".equals(key)) {
            String channel = Configure.getChannel(Configure.l);
            if ("ai".equals(channel)) {
                status = 1;
            }
        } else {
            try {
                if (share.contains(key)) {
                    // getAll lets the stored type be checked before reading, since a typed getter
                    // called on a value of the wrong type throws ClassCastException.
                    Object obj = share.getAll().get(key);
                    if (obj instanceof Boolean) {
                        if ((Boolean) obj)
                            status = 1;
                        else
                            status = 0;
                    } else if (obj instanceof Integer) {
                        status = (Integer) obj;
                    }
                }
            } catch (Exception e) {
            }
        }

        Log.d("", "======k:" + key + "   v:" + status);
        return status;
    }

    public static native void evalString(String js);

    public static boolean isSuportJs() {
        return isSupportJs;
    }

    /**
     * Builds a call such as cpp_Calljs(2001,1) for action 2001 and param 1. Reflection avoids a
     * compile-time dependency on the bridge class, and any failure is only printed.
     */
    public static void callJs(int action, int param) {
        if (isSuportJs()) {
            Log.d("", "======callJs:" + action + "  flag:" + param);
            try {
                Class<?> bridgeClass = Class
                        .forName("org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge");
                Method method = bridgeClass
                        .getMethod("evalString", String.class);
                method.invoke(null, "cpp_Calljs(" + action + "," + param + ")");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like the overload above but runs cpp_CallByLost(action), for example
     * cpp_CallByLost(2002).
     */
    public static void callJs(int action) {
        if (isSuportJs()) {
            try {
                Class<?> bridgeClass = Class
                        .forName("org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge");
                Method method = bridgeClass
                        .getMethod("evalString", String.class);
                method.invoke(null, "cpp_CallByLost(" + action + ")");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    public static void callAndroid(int action) {
        isSupportJs = true;// JS调用时才启用设置
        // getOpen returns null until JniUtil.init has run.
        JniUtil util = (JniUtil) JniUtil.getOpen();
        util.jniCall(action);
    }

    public static void gameAction(String actionName) {
        JniUtil.gameAction(actionName);
    }

    /**
     * Unlike callAndroid and callPay, this does not enable callJs.
     */
    public static void callLevel(String mode, int level, int actionMode) {

        JniUtil util = (JniUtil) JniUtil.getOpen();
        util.jniLevel(mode, level, actionMode);

    }

    public static void callPay(int action) {
        isSupportJs = true;// JS调用时才启用设置
        JniUtil util = (JniUtil) JniUtil.getOpen();
        util.callPay(action);
    }


}
