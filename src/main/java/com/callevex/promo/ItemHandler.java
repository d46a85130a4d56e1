package com.callevex.promo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1000 refreshes the offer item.
 */
class ItemHandler extends Handler {
    final OfferItemView view;

    ItemHandler(OfferItemView view) {
        // Main looper, so refresh touches the view on the UI thread whatever thread sends 1000.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            view.refresh();
        }
    }
}
