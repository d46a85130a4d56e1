package com.callevex.promo;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * The views of gdt_resource_common_item that OfferItemView fills.
 */
class ItemViewHolder {
    /**
     * OfferItemView fills these; until then every field is null.
     */
    TextView title;
    TextView sizeText;
    ImageView icon;
    ImageView floatIcon;
    TextView stateText;
    RatingBar ratingBar;
    ImageView stateIcon;
}
