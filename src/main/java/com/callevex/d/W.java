package com.callevex.d;

import android.app.Activity;
import android.widget.FrameLayout;

import com.callevex.promo.OfferItemView;

/**
 * The icon overlay: one OfferItemView, refreshed while the activity is in front.
 */
public class W {
    static Activity act;
    static OfferItemView view;

    /**
     * Only the activity is kept; the other arguments are not stored.
     */
    public static void init(Activity activity, String umid, String channel) {
        act = activity;
    }

    public static void show(Activity activity, FrameLayout layout) {
        // Each call adds a new view; the pause, resume and end calls act only on the latest one.
        view = new OfferItemView(activity);
        layout.addView(view);
        view.loadAd(activity);
    }

    public static void onPause(Activity activity) {
        // Null until show has run, so lifecycle calls before it do nothing.
        if (view != null)
            view.stop();
    }

    public static void onResume(Activity activity) {
        // Reloads, with no callback, what onPause stopped.
        if (view != null)
            view.loadAdWithCallback(activity, null);
    }

    public static void onDestory(Activity activity) {
        if (view != null)
            view.stop();
    }

    public static void onFinish(Activity activity) {
        if (view != null)
            view.stop();
    }
}
