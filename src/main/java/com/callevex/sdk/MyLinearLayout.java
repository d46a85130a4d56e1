package com.callevex.sdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.apache.http.b.CCMY;

/**
 * Banner container: loads its banner as soon as it is made; a failed load drops it.
 */
public class MyLinearLayout extends LinearLayout {
    public Object currAd;

    public MyLinearLayout(Context ctx) {
        super(ctx);
        // The load starts in the constructor, before the banner is placed in any layout.
        CCMY ad = new CCMY();
        currAd = ad;
        ad.loadBanner(ctx, this);
    }

    public void setAdBannerType(AdBannerType type) {
        // Replaces any earlier layout params with wrap-content ones plus the type's rules.
        setLayoutParams(MySDK.getBannerParams(type, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
    }

    public void invalidateCheckAd(Context ctx) {
        // Drops the ad and hides the container.
        currAd = null;
        removeAllViews();
        setVisibility(GONE);
    }
}
