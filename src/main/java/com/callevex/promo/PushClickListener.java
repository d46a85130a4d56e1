/*
 * Opens MoreActivity for the tapped ticker ad, passing its URL as pushUrl. NEW_TASK means the
 * ticker's stored context need not be an Activity. It then sends message 1 to the ticker's
 * handler.
 */
package com.callevex.promo;

import android.content.Intent;
import android.view.View;

import com.callevex.entry.AdItem;
import com.callevex.mylist.MoreActivity;

class PushClickListener implements View.OnClickListener {
    private final AdItem ad;
    final PushAdTicker owner;

    PushClickListener(PushAdTicker owner, AdItem ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, MoreActivity.class);
        intent.putExtra("pushUrl", ad.url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
        owner.handler.sendEmptyMessage(1);
    }
}
