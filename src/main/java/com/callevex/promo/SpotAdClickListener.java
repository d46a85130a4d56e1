/*
 * Turns a tap on the spot ad into an AdAction keyed by the item's type. It runs the action through
 * the SDK with the dialog's activity, then calls dismissAd to close the dialog and clear its
 * image.
 */
package com.callevex.promo;

import android.view.View;

import com.callevex.entry.AdAction;
import com.callevex.entry.AdItem;
import com.callevex.sdk.MySDK;

class SpotAdClickListener implements View.OnClickListener {
    private final AdItem item;
    final SpotAdDialog dialog;

    SpotAdClickListener(SpotAdDialog dialog, AdItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AdAction action = new AdAction();
        action.key = item.getType();
        action.item = item;
        MySDK.getSDK().toAction(dialog.activity, action);
        dialog.dismissAd();
    }
}
