package com.callevex.promo;

import android.view.View;

import com.callevex.entry.AdAction;
import com.callevex.sdk.MySDK;

/**
 * Opens the offer the item shows, then tells its listener if it has one.
 */
class ItemClickListener implements View.OnClickListener {
    final OfferItemView view;

    ItemClickListener(OfferItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AdAction action = new AdAction();
        action.key = view.ad.getType();
        action.item = view.ad;
        // Type 2 downloads, every other type opens the url, through the item's own context.
        MySDK.getSDK().toAction(view.context, action);
        // The listener is optional.
        if (view.listener != null) {
            view.listener.clickHandler();
        }
    }
}
