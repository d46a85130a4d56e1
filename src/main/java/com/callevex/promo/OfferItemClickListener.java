/*
 * Handles a tap on one offer row. It wraps the row's AdItem in an AdAction keyed by the item's
 * type and passes it to the SDK with the owning list view's context.
 */
package com.callevex.promo;

import android.view.View;

import com.callevex.entry.AdAction;
import com.callevex.entry.AdItem;
import com.callevex.sdk.MySDK;

class OfferItemClickListener implements View.OnClickListener {
    private final AdItem item;
    final OfferAdapter adapter;

    OfferItemClickListener(OfferAdapter adapter, AdItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AdAction action = new AdAction();
        action.key = item.getType();
        action.item = item;
        MySDK.getSDK().toAction(adapter.listView.context, action);
    }
}
