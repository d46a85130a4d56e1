package com.callevex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own store: one SharedPreferences file.
 */
public class Prefs {
    private static SharedPreferences get(Context ctx) {
        // A separate file from "online_config", so local counters never mix with online
        // parameters.
        return ctx.getSharedPreferences("sdk_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(Context ctx, String key) {
        // 0 when the key is missing.
        return get(ctx).getInt(key, 0);
    }

    /**
     * apply writes in the background, but a read right after already sees the new value.
     */
    public static void putInt(Context ctx, String key, int value) {
        get(ctx).edit().putInt(key, value).apply();
    }

    public static void putString(Context ctx, String key, String value) {
        get(ctx).edit().putString(key, value).apply();
    }
}
