/*
 * Feeds OfferListView's items into a list. For each position it builds a fresh OfferRowView and
 * fills title, description and icon from the AdItem. It also attaches an OfferItemClickListener,
 * which sends taps to the SDK with the list view's context.
 */
package com.callevex.promo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevex.entry.AdItem;

public class OfferAdapter extends BaseAdapter {
    final OfferListView listView;

    public OfferAdapter(OfferListView listView) {
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return listView.items.size();
    }

    @Override
    public Object getItem(int position) {
        return listView.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while items keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; a new row is built on every call.
        OfferRowView view = new OfferRowView(listView.getContext());
        OfferViewHolder holder = new OfferViewHolder(this);
        holder.icon = (ImageView) view.findViewById(view.iconId);
        holder.titleView = (TextView) view.findViewById(view.titleId);
        holder.descView = (TextView) view.findViewById(view.descId);
        
        AdItem item = listView.items.get(position);
        // A null item leaves the row's text and icon at their defaults.
        if(item != null){
            holder.titleView.setText(item.title);
            holder.url = item.url;
            listView.imageLoader.load(listView.context, holder.icon, item.imageUrl);
            holder.descView.setText(item.desc);
        }
        
        view.setOnClickListener(new OfferItemClickListener(this, item));
        return view;
    }
}
