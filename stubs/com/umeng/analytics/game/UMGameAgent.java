// Stand-in for the analytics service's game agent: events and levels are only logged.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {
    static final String TAG = "UMGameAgent";

    public static void init(Context ctx) {
    }

    public static void setScenarioType(Context ctx, MobclickAgent.EScenarioType type) {
    }

    public static void onEvent(Context ctx, String event) {
        Log.d(TAG, "onEvent " + event);
    }

    public static void startLevel(String level) {
        Log.d(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.d(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.d(TAG, "failLevel " + level);
    }

    public static void onResume(Context ctx) {
    }

    public static void onPause(Context ctx) {
    }

    public static void onKillProcess(Context ctx) {
    }
}
