package com.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.callevex.manager.SdkManager;
import com.callevex.mylist.MoreActivity;
import com.callevex.sdk.MySDK;

/**
 * The shell's default handling of the game's actions; the UI work runs on the UI thread.
 */
public class JniSdkImpl extends JniCall {
    Activity act;

    public JniSdkImpl(Activity act) {
        this.act = act;
    }

    @Override
    public Activity getAct() {
        return act;
    }

    @Override
    public void jniCall(final int action) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handle(action);
            }
        });
    }

    void handle(int action) {
        String name = act.getApplicationInfo().loadLabel(act.getPackageManager()).toString();
        if (action == ACTION_EXIT || action == ACTION_EXIT_BACK) {
            MySDK.getSDK().exitAd(act, false);
        } else if (action == ACTION_SHARE) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, name);
            act.startActivity(Intent.createChooser(send, name));
        } else if (action == ACTION_FEEDBACK) {
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            mail.putExtra(Intent.EXTRA_SUBJECT, name);
            act.startActivity(mail);
        } else if (action == ACTION_RATE || action == ACTION_RATE_SYS) {
            MySDK.getSDK().toRate(act, action == ACTION_RATE_SYS);
        } else if (action == ACTION_MORE) {
            act.startActivity(new Intent(act, MoreActivity.class));
        } else if (action == ACTION_AD_PAUSE) {
            SdkManager.getInstance().showSpot("pause");
        } else if (action == ACTION_AD_RESULT) {
            SdkManager.getInstance().showSpot("result");
        } else if (action == ACTION_BANNER_SHOW) {
            if (adlayout == null) {
                addBanner(false);
            }
            adlayout.setVisibility(View.VISIBLE);
        } else if (action == ACTION_BANNER_HIDE || action == ACTION_BANNER_HIDE0) {
            if (adlayout != null) {
                adlayout.setVisibility(View.GONE);
            }
        } else {
            Log.d("JniSdkImpl", "jniCall:" + action);
        }
    }
}
