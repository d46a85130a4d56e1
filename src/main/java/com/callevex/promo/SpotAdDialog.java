/*
 * Shows one randomly picked spot ad as a dialog. onCreate reads the spot ad list, builds a
 * SpotAdView for the chosen item, loads its image and wires the image, a click area and a close
 * button. Taps on the image or click area go to SpotAdClickListener, which runs the ad action and
 * calls dismissAd; back also calls dismissAd. With an empty list the dialog closes itself right
 * after it is shown.
 */
package com.callevex.promo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.callevex.entry.AdItem;
import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;
import com.callevex.util.Utils;

import java.util.List;

public class SpotAdDialog extends AdDialog {
    SpotAdView adView;
    String title = "";
    String desc = "";
    
    Activity activity;

    public SpotAdDialog(Activity context) {
        super(context, Utils.getStyleId(context, "dialog"));
        this.activity = context;
    }
    
    ImageView adImage;
    private View contentRoot;
    private Bitmap adBitmap;
    
    final void dismissAd(){
        // contentRoot is set only when an ad was laid out. With no ads this does nothing, and when
        // it passes, adImage is set.
        if(contentRoot != null){    
                if(isShowing()){
                    dismiss();
                }
                // The image is cleared before the bitmap is recycled, so the view does not keep
                // drawing a recycled bitmap.
                adImage.setImageBitmap(null);
                if(adBitmap != null){
                    adBitmap.recycle();
                    adBitmap = null;
                }
        }
    }
    
    @Override
    public void onBackPressed(){
    	// Back goes through dismissAd instead of the default cancel, so the image is released as
    	// well.
    	dismissAd();
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        List<AdItem> ads = Configure.getSpotAds_simage(activity);
        // With no ads nothing is set as content. show() marks the dialog as showing only after
        // onCreate, so the dismiss waits until then.
        if(ads.size() == 0){
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if(isShowing()){
                        dismiss();
                    }
                }
            });
        }else{
            int index = MySDK.random(ads.size());
            final AdItem item = ads.get(index);
            adView = new SpotAdView(getContext(), item);
            setContentView(adView);
            
            // These ids belong to the SpotAdView just set as content, so the lookups must come
            // after setContentView.
            contentRoot = findViewById(adView.contentRootId);
            adImage = (ImageView) findViewById(adView.adImageId);
            ImageLoader loader = new ImageLoader();
            loader.load(activity, adImage, item.getImageUrl()); 
            
            SpotAdClickListener listener = new SpotAdClickListener(this, item);
            adImage.setOnClickListener(listener);
            findViewById(adView.clickViewId).setOnClickListener(listener);
            
            ImageView close = (ImageView)findViewById(adView.closeId);
            close.setOnClickListener(new SpotCloseListener(this));
        }
    }
    
}
