// Stand-in for the analytics service's set-up call: nothing to set up here.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context ctx, int deviceType, String pushSecret) {
    }
}
