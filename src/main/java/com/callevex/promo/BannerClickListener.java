/*
 * Turns a tap on one banner image into an ad action. The view's tag picks the offer, the SDK runs
 * the action with the banner's context, and then the banner's listener, if one is set, is told.
 */
package com.callevex.promo;

import android.view.View;

import com.callevex.entry.AdAction;
import com.callevex.entry.AdItem;
import com.callevex.sdk.MySDK;

import java.util.List;

class BannerClickListener implements View.OnClickListener {
    final BannerView banner;
    private final List<AdItem> offers;

    BannerClickListener(BannerView banner, List<AdItem> offers) {
        this.banner = banner;
        this.offers = offers;
    }

    @Override
    public void onClick(View view) {
        AdAction action = new AdAction();
        // The tag is the offer index that BannerView stored on this image.
        int index = (Integer) view.getTag();
        action.key = offers.get(index).getType();
        action.item = offers.get(index);
        
        MySDK.getSDK().toAction(banner.context, action);
        if(banner.listener != null){
            banner.listener.clickHandler();
        }
    }
}
