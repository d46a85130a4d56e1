package org.apache.http.s;

import android.app.Activity;

/**
 * A spot (interstitial) ad network.
 */
public interface ISpt {
    void preload(Activity act);

    void show(Activity act);
}
