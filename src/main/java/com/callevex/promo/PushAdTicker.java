/*
 * Rotates offer titles through a TextView as a text ad, with messages 1 and 2 going to the
 * PushHandler built with this ticker. start stores the context and view and sends message 1.
 * showPushAd shows the next ad in turn or, when it can't, sends message 2; stop also sends message
 * 2. A counter persisted in Prefs under text_index picks the ad, so the rotation carries across
 * instances. openPush opens MoreActivity for the ad at the current counter.
 */
package com.callevex.promo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.callevex.entry.AdItem;
import com.callevex.mylist.MoreActivity;
import com.callevex.sdk.Configure;
import com.callevex.util.LogUtil;
import com.callevex.util.Prefs;

import java.util.List;

public class PushAdTicker {
    Context context;
    private TextView textView;
    Handler handler = new PushHandler(this);
    final long intervalMs = 10000;
    
    
    public PushAdTicker(){
    }

    final void showPushAd(){
        List<AdItem> ads = Configure.getOfferAds(context);
        LogUtil.log("", ">>>>>>>>>>>>getPushAd:"+ads);
        // start must have set textView before this runs.
        LogUtil.log("", ">>>>>>>>>>>>adTxt.getWindowVisibility:"+textView.getWindowVisibility());
        // An ad is shown only while the text view's window is visible; otherwise message 2 is
        // sent.
        if(ads != null && ads.size() > 0 && context != null && textView != null && textView.getWindowVisibility() == View.VISIBLE){
            // The counter is taken modulo the list size. With 3 ads and a counter of 7, ad 1 is
            // shown and the counter becomes 8.
            AdItem ad = ads.get(Prefs.getInt( context,"text_index") % ads.size());
            Prefs.putInt(context, "text_index", Prefs.getInt(context,"text_index") + 1);

            LogUtil.log("", ">>>>>>>>>>>>>>>>>>getPushAd ad.url:"+ad.url+"");
            // Stores 1 in Prefs using the ad's URL as the key.
            Prefs.putInt(context, ad.url, 1);

            textView.setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
            textView.setText(ad.title);
            textView.setOnClickListener(new PushClickListener(this, ad));
        }else{
            handler.sendEmptyMessage(2);
        }
    }

    public void stop() {
        handler.sendEmptyMessage(2);
        System.gc();
    }
    public void openPush(Context context){
        List<AdItem> ads = Configure.getOfferAds(context);
        if(ads != null && ads.size() > 0 && context != null){
        // This uses the counter as it stands, which after showPushAd points one past the ad last
        // shown. With 3 ads and a counter of 8, ad 2 is opened.
        AdItem ad = ads.get(Prefs.getInt(context,"text_index") % ads.size());
        Intent intent = new Intent(context, MoreActivity.class);
        intent.putExtra("pushUrl", ad.url);
        // NEW_TASK lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        }
    }
    public void start(Context context,TextView textView){
        this.context = context;
        this.textView = textView;
        handler.sendEmptyMessage(1);
    }
    
}
