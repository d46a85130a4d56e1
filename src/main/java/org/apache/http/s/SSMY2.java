/*
 * Keeps one shared SSMY2 and, on each show call, loads an ad through its AdLoader and shows it
 * once the load succeeds; errors and preload do nothing.
 */
package org.apache.http.s;

import android.app.Activity;
import android.content.Context;

import com.callevex.promo.AdListener;
import com.callevex.promo.AdLoader;
import com.callevex.sdk.Configure;
import com.callevex.util.LogUtil;

public class SSMY2 implements ISpt {
    /**
     * Set by the first getInstance call, so later activities reuse the loader built with the first
     * one.
     */
    static SSMY2 instance = null;
    Context context;
    AdLoader loader;
    
    private SSMY2(Context context) {
        this.context = context;
        this.loader = new AdLoader((Activity) context);
    }

    public static SSMY2 getInstance(Activity context) {
        if (instance == null) {
            instance = new SSMY2(context);
        } 
        return instance;
    }

    public static boolean isEffective(Activity context) {
        // True only when Configure reports an app count above zero.
        return Configure.getAppCount(context) > 0;
    }
    
    @Override
    public void preload(Activity context) {
    }
    
    @Override
    public void show(Activity context) {
        LogUtil.log("", "====================ssmy2======show====");
            this.loader.load(context, new AdListener() {
                @Override
                public void loaded() {
                        // Shows with the activity passed to show.
                        loader.show(context);
                }

                @Override
                public void error() {
                }
            });
    }
}
