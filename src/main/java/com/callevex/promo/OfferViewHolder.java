package com.callevex.promo;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one row of its OfferAdapter.
 */
class OfferViewHolder {
    final OfferAdapter adapter;
    ImageView icon;
    TextView titleView;
    TextView descView;
    String url;

    OfferViewHolder(OfferAdapter adapter) {
        this.adapter = adapter;
    }
}
