package com.callevex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.callevex.entry.AdAction;
import com.callevex.util.LogUtil;
import com.callevex.util.Prefs;

import java.util.Random;

public class MySDK {
    /**
     * Created lazily, one per process.
     */
    private static MySDK sdk;
    /**
     * Shared, so all random() calls draw from one sequence.
     */
    private static final Random RANDOM = new Random();

    public static MySDK getSDK() {
        if (sdk == null) {
            sdk = new MySDK();
        }
        return sdk;
    }

    /** Keeps the application context and counts this start. */
    public void init(Activity act) {
        // The application context, so Configure.l does not keep the activity.
        Configure.l = act.getApplicationContext();
        // Counts every init call; Configure.getEnterCount reads it back.
        Prefs.putInt(act, Configure.ENTER_COUNT, Prefs.getInt(act, Configure.ENTER_COUNT) + 1);
    }

    /** 0 to n - 1. */
    public static int random(int n) {
        // n must be positive or nextInt throws; callers check for an empty list first.
        return RANDOM.nextInt(n);
    }

    public static RelativeLayout.LayoutParams getBannerParams(AdBannerType type, RelativeLayout.LayoutParams params) {
        // Types not listed leave params unchanged.
        switch (type) {
            case CENTER_BOTTOM:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
        }
        return params;
    }

    public void put(Context ctx, String key, int value) {
        Prefs.putInt(ctx, key, value);
    }

    public void put(Context ctx, String key, String value) {
        Prefs.putString(ctx, key, value);
    }

    public int get(Context ctx, String key) {
        return Prefs.getInt(ctx, key);
    }

    /** Type 2 downloads the offer's url; every other type opens it. */
    public void toAction(Context ctx, AdAction action) {
        String url = action.item.url;
        LogUtil.log("MySDK", "toAction " + action.key + " " + url);
        // Goes to the system download manager, with a notification during and after the download.
        if (action.key == 2) {
            DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
            // A url that is not http or https makes the Request constructor throw
            // IllegalArgumentException.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            dm.enqueue(request);
        } else {
            open(ctx, url);
        }
    }

    public void toPlay(Activity act, String pkg, String channel) {
        // A market: link; with no app to open it, open only logs.
        open(act, "market://details?id=" + pkg);
    }

    public void toRate(Activity act, boolean flag) {
        open(act, "market://details?id=" + act.getPackageName());
    }

    private void open(Context ctx, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an activity start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.log("MySDK", "nothing opens " + url);
        }
    }

    /** Asks whether to leave the game; yes finishes the activity. */
    public void exitAd(final Activity act, boolean flag) {
        boolean zh = Configure.isZh(act);
        new AlertDialog.Builder(act)
                .setMessage(zh ? "确定退出游戏吗？" : "Leave the game?")
                .setPositiveButton(zh ? "退出" : "Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes only this activity; other activities of the app stay.
                        act.finish();
                    }
                })
                .setNegativeButton(zh ? "取消" : "Cancel", null)
                .show();
    }

    /** Brings this app back to the front. */
    public void wakeApp(Activity act, int n) {
        // Null when the app has no launcher activity; then nothing happens.
        Intent intent = act.getPackageManager().getLaunchIntentForPackage(act.getPackageName());
        if (intent != null) {
            act.startActivity(intent);
        }
    }

    /**
     * The lifecycle hooks do nothing.
     */
    public void onResume(Activity act, boolean flag) {
    }

    public void onPause(Activity act) {
    }

    public void onStart(Activity act) {
    }

    public void onStop(Activity act) {
    }

    public void destory(Activity act) {
    }
}
