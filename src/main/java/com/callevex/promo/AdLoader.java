package com.callevex.promo;

import android.app.Activity;
import android.content.Context;

import com.callevex.sdk.Configure;

/**
 * Spot ads from the offers that have an image.
 */
public class AdLoader {
    final Activity activity;

    public AdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers at once on the calling thread: loaded if any offer has an image, else error.
     */
    public void load(Context ctx, AdListener listener) {
        if (Configure.getSpotAds_simage(ctx).size() > 0) {
            listener.loaded();
        } else {
            listener.error();
        }
    }

    public void show(Activity act) {
        // A new dialog on every call.
        new SpotAdDialog(act).show();
    }
}
