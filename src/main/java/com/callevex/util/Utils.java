package com.callevex.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

public class Utils {
    public static int getDimenId(Context ctx, String name) {
        // 0 when the app has no such resource.
        return ctx.getResources().getIdentifier(name, "dimen", ctx.getPackageName());
    }

    public static int getStyleId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "style", ctx.getPackageName());
    }

    /** Whether the class can be loaded, i.e. its library is in the app. */
    public static boolean cClass(String name) {
        try {
            // forName also runs the class's static initializer; only ClassNotFoundException is
            // caught.
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(Context ctx, String pkg) {
        try {
            // From API 30 on, another package counts only if it is visible to this app.
            ctx.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void RunApp(Context ctx, String pkg) {
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            LogUtil.log("Utils", "no launch intent for " + pkg);
            return;
        }
        // NEW_TASK lets any context, not only an activity, start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static int getPhoneVcode(Context ctx) {
        // The device's API level, e.g. 29 on Android 10.
        return Build.VERSION.SDK_INT;
    }

    public static boolean isCanWriteSDStorage(Context ctx) {
        // checkSelfPermission exists from API 23.
        return ctx.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCanPhoneState(Context ctx) {
        return ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity act, String[] perms, int code) {
        // The result arrives in the activity's onRequestPermissionsResult with the same code.
        act.requestPermissions(perms, code);
    }
}
