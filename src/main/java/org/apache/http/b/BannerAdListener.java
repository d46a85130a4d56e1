/*
 * Relays one banner's ad callbacks to its layout: a failure makes the layout re-check its ad with
 * the stored context, and a load may add the owner's banner view.
 */
package org.apache.http.b;

import android.content.Context;

import com.callevex.promo.AdListener;
import com.callevex.sdk.MyLinearLayout;
import com.callevex.util.LogUtil;

class BannerAdListener extends AdListener {
    private final Context context;
    private final MyLinearLayout layout;
    /**
     * Supplies the bannerView added to the layout on load.
     */
    final CCMY owner;
    
    BannerAdListener(CCMY owner, MyLinearLayout bannerLayout, Context context) {
        this.owner = owner;
        this.layout = bannerLayout;
        this.context = context;
    }
    
    @Override
    public void error() {
        this.layout.invalidateCheckAd(this.context);
    }

    @Override
    public void loaded() {
        // Runs the base listener's loaded handling before anything is attached.
        super.loaded();
        LogUtil.log("CCMY", ">>>>>>>loadBanner onADLoaded currAd:" + this.layout.currAd);
        // Only attach the banner view when this network is the layout's current ad
        if (this.layout.currAd != null && (this.layout.currAd instanceof CCMY)) {
            this.layout.addView(owner.bannerView);
        }
    }
}
