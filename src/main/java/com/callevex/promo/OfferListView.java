package com.callevex.promo;

import android.content.Context;
import android.widget.ListView;

import com.callevex.entry.AdItem;

import java.util.List;

/**
 * The list of offers, one OfferRowView each.
 */
public class OfferListView extends ListView {
    List<AdItem> items;
    /**
     * One loader for all rows, each load on its own thread.
     */
    ImageLoader imageLoader = new ImageLoader();
    Context context;

    public OfferListView(Context context, List<AdItem> items) {
        super(context);
        this.context = context;
        // Kept, not copied; OfferAdapter reads the rows from it.
        this.items = items;
        setAdapter(new OfferAdapter(this));
    }
}
