// Stand-in for the analytics service's agent: events are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_GAME
    }

    public static void onEvent(Context ctx, String event) {
        Log.d("MobclickAgent", "onEvent " + event);
    }
}
