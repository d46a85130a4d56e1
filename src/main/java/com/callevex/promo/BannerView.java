/*
 * Builds a banner row of image slots and picks up to LOAD_OFFERS_MAX offers from the configured
 * list. Each filled slot gets its image loaded and a BannerClickListener that shares the same
 * offer list. That click listener reads the context and listener fields at tap time, so
 * setListener still takes effect when it is called after construction.
 */
package com.callevex.promo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callevex.entry.AdItem;
import com.callevex.sdk.AdBannerType;
import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;
import com.callevex.util.Utils;

import java.util.List;

public class BannerView {
    Context context;
    BannerLayout layout;
    private View view;
    BannerListener listener;
    /**
     * The array length is fixed by LOAD_OFFERS_MAX, and the four findViewById calls below fill
     * exactly that many slots.
     */
    private ImageView[] images = new ImageView[LOAD_OFFERS_MAX];
    private int height;

    public BannerView(Context context, AdBannerType btype) {
        this.context = context;
        layout = new BannerLayout(context);
        view = layout;
        
        // height is kept for getHeight. The width is six times the mybanner_height dimension, so a
        // 50px dimension gives a 300px-wide banner.
        height = (int) context.getResources().getDimension(Utils.getDimenId(context, "banner_height"));
        float w = context.getResources().getDimension(Utils.getDimenId(context, "mybanner_height"));
        view.setLayoutParams(MySDK.getBannerParams(btype, new RelativeLayout.LayoutParams((int)w * 6,height)));
        
        images[0] = (ImageView) view.findViewById(layout.image0Id);
        images[1] = (ImageView) view.findViewById(layout.image1Id);
        images[2] = (ImageView) view.findViewById(layout.image2Id);
        images[3] = (ImageView) view.findViewById(layout.image3Id);
        
        // load offers.
        List<AdItem> offers = loadOffers(context);
        // loadOffers caps the list at LOAD_OFFERS_MAX, so i stays within the image slots. Slots
        // beyond the offer count get no tag and no listener.
        for (int i = 0; i < offers.size(); i++) {
            ImageLoader imageLoader= new ImageLoader();
            imageLoader.load(context, images[i], offers.get(i).imageUrl); 
            // BannerClickListener reads this index back to find the offer.
            images[i].setTag(i);
            images[i].setOnClickListener(new BannerClickListener(this, offers));
        }
    }

    private List<AdItem> loadOffers(Context context){
        List<AdItem> offers = Configure.getOfferAds(context);
        // With more offers than slots, a window of four consecutive offers is taken, starting at
        // MySDK.random(size - 3). For 10 offers the start comes from random(7) and the window ends
        // at start + 4. subList is a view over the configured list, not a copy.
        if (offers.size() > LOAD_OFFERS_MAX) {
            int index = MySDK.random(offers.size() - LOAD_OFFERS_MAX + 1);
            offers = offers.subList(index, index + LOAD_OFFERS_MAX);
        }
        return offers;
    }
    
    public View getView() {
        return view;
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public int getHeight() {
        return height;
    }

    public final static int LOAD_OFFERS_MAX = 4;
}
