/*
 * Shows one randomly chosen offer from the configured ad list in an inflated item layout. It fills
 * the icon, title, description, a five-star rating and an install, download or view button. loadAd
 * picks and binds the offer, then queues message 1000 fifteen seconds later on the ItemHandler
 * built with this view. loadAdWithCallback clears the stopped flag and records the listener that
 * hears loaded or error. stop sets the flag and removes the queued message, after which loadAd and
 * bindView do nothing until loadAdWithCallback runs again.
 */
package com.callevex.promo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevex.entry.AdItem;
import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;

import java.util.List;

public class OfferItemView extends RelativeLayout {
    Context context;
    AdItem ad;
    BannerListener listener;
    Handler handler = new ItemHandler(this);
    private AdListener callback = null;
    private boolean stopped = false;
    ItemViewHolder holder = new ItemViewHolder();
    
    public OfferItemView(Context context) {
        super(context);
        this.context = context;
        // The context must be an Activity because its layout inflater is used; any other Context
        // fails this cast.
        Activity activity = (Activity)context;
        View view = activity.getLayoutInflater().inflate(context.getResources().getIdentifier("gdt_resource_common_item", "layout", context.getPackageName()),null);
        this.addView(view);
        
        // The view stays hidden until bindView has an ad to show.
        this.setVisibility(INVISIBLE);
        // Views are looked up by resource name at run time, so the layout and these ids must exist
        // in the host app's package.
        holder.title = (TextView)view.findViewById(context.getResources().getIdentifier("label_app_name", "id", context.getPackageName()));
        holder.sizeText = (TextView)view.findViewById(context.getResources().getIdentifier("app_category_size", "id", context.getPackageName()));
        holder.icon = (ImageView)view.findViewById(context.getResources().getIdentifier("resource_icon", "id", context.getPackageName()));
        holder.floatIcon = (ImageView)view.findViewById(context.getResources().getIdentifier("fload_id", "id", context.getPackageName()));
        holder.stateText = (TextView)view.findViewById(context.getResources().getIdentifier("tv_state_id", "id", context.getPackageName()));
        holder.ratingBar = (RatingBar)view.findViewById(context.getResources().getIdentifier("h_ratingbar", "id", context.getPackageName()));
        holder.stateIcon = (ImageView)view.findViewById(context.getResources().getIdentifier("img_state_id", "id", context.getPackageName()));
        
        view.setOnClickListener(new ItemClickListener(this));
    }
    
    private List<AdItem> getOffers(Context context){
        return Configure.getOfferAds(context);
    }
    

    private void updateButton() {
        // The label language comes from Configure.isZh. Types 1, 3 and 6 show install, type 2
        // shows download, and every other type shows view.
        boolean zh = Configure.isZh(getContext());

        if (ad != null) {
            switch (ad.getType()) {
                case 1:
                case 3:
                case 6:
                    holder.stateIcon.setImageResource(context.getResources().getIdentifier("gdt_install_icon", "drawable", context.getPackageName()));
                    holder.stateText.setText(zh ? "安装" : "install");
                    break;
                case 2:
                    holder.stateIcon.setImageResource(context.getResources().getIdentifier("gdt_free_download_icon", "drawable", context.getPackageName()));
                    holder.stateText.setText(zh ? "下载" : "download");
                    break;
                default:
                	holder.stateIcon.setImageResource(context.getResources().getIdentifier("gdt_installed_icon", "drawable", context.getPackageName()));
                	holder.stateText.setText(zh ? "查看" : "View");
                    break;
            }
        }
    }

    final void refresh() {
        loadAd(context);
    }
    

    public void stop() {
        stopped = true;
        cancelTimer();
    }


    public void loadAd(Context context) {
        if(stopped)
            return;

        // load datas
        List<AdItem> offers = getOffers(context);
        // An empty list reports error to the callback, if one is set, and leaves the current ad
        // and any queued message as they are.
        if (offers.size() == 0) {
            if(callback != null)
                callback.error();
            return;
        }
        // Any offer may be picked, including the one already on screen.
        int index = MySDK.random(offers.size());

        ad = offers.get(index);
        bindView();

        // At most one 1000 message is queued at a time, so repeated loads do not stack timers.
        if (!handler.hasMessages(1000)) {
            handler.sendEmptyMessageDelayed(1000, 15000);
        }
       
    }



    public void loadAdWithCallback(Context context, AdListener callback) {
        // Resetting stopped here is the only way back after stop().
        stopped = false;
        this.callback = callback;
        loadAd(context);
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void bindView() {
    	if (!stopped) {
            if(ad != null){
                ImageLoader loader = new ImageLoader();
                loader.load(context, holder.icon,ad.imageUrl);
                holder.icon.setImageResource(context.getResources().getIdentifier("gdt_software_icon_bg", "drawable", context.getPackageName()));
                // The rating is fixed at five stars for every offer.
                holder.ratingBar.setRating(5.0f);
                holder.title.setText(ad.title);
                holder.sizeText.setText(ad.desc);
                updateButton();
                setVisibility(VISIBLE);
            }
            // loaded fires even when ad is null, as long as the view is not stopped.
            if(callback != null)
                callback.loaded();
    	}
    }

    public void cancelTimer() {
        // This only removes the queued message; it does not set stopped.
        handler.removeMessages(1000);
    }
    
}
