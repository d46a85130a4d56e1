package com.callevex.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callevex.entry.AdAction;
import com.callevex.entry.AdItem;
import com.callevex.promo.ImageLoader;
import com.callevex.sdk.AdBannerType;
import com.callevex.sdk.Configure;
import com.callevex.sdk.MyLinearLayout;
import com.callevex.sdk.MySDK;
import com.callevex.util.LogUtil;

import org.apache.http.s.SSMY2;

import java.util.List;

/**
 * Spot ads, the banner and the resume splash of the activity given to init.
 */
public class SdkManager {
    private static SdkManager instance;
    Activity act;
    MyLinearLayout banner;

    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * Clearing the banner makes the next showBanner build one in this activity rather than reuse
     * the old activity's.
     */
    public void init(Activity act) {
        this.act = act;
        banner = null;
    }

    public void loadSpot() {
        // Preloads only when SSMY2 reports itself usable for this activity.
        if (SSMY2.isEffective(act)) {
            SSMY2.getInstance(act).preload(act);
        }
    }

    /** The game may ask from its own thread; the dialog is shown on the UI thread. */
    public void showSpot(String location) {
        LogUtil.log("SdkManager", "showSpot " + location);
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SSMY2.isEffective(act)) {
                    SSMY2.getInstance(act).show(act);
                }
            }
        });
    }

    public void showBanner() {
        // The banner is added to the activity once; later calls only show it again after
        // closeBanner hid it.
        if (banner == null) {
            banner = new MyLinearLayout(act);
            banner.setAdBannerType(AdBannerType.CENTER_BOTTOM);
            // A full-screen RelativeLayout is needed so the CENTER_BOTTOM rules can pin the banner
            // to the bottom centre.
            RelativeLayout root = new RelativeLayout(act);
            root.addView(banner);
            act.addContentView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            banner.setVisibility(View.VISIBLE);
        }
    }

    public void closeBanner() {
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
    }

    public String getTagStr(String type) {
        // Gives "" when the parameter is not set.
        return Configure.getConfigParams(act, type);
    }

    /** Fills the container with a random offer's image for 3 s; a tap opens the offer. */
    public void showSplash(final RelativeLayout container) {
        List<AdItem> ads = Configure.getSpotAds_simage(act);
        // With no offer that has an image, the container is left untouched.
        if (ads.size() == 0)
            return;
        // random(n) gives 0 to n - 1, e.g. 3 offers give index 0, 1 or 2.
        final AdItem item = ads.get(MySDK.random(ads.size()));
        ImageView image = new ImageView(act);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Placeholder shown until the remote image arrives; it is looked up by name in the app's
        // resources.
        image.setImageResource(act.getResources().getIdentifier("gdt_software_icon_bg", "drawable", act.getPackageName()));
        container.addView(image, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The load is asynchronous and may finish after the 3 s removal.
        new ImageLoader().load(act, image, item.imageUrl);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdAction action = new AdAction();
                action.key = item.getType();
                action.item = item;
                MySDK.getSDK().toAction(act, action);
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes every child of the container, not only this image.
                container.removeAllViews();
            }
        }, 3000);
    }

    /**
     * With act null, every method that uses it needs a new init first.
     */
    public void onDestory() {
        closeBanner();
        banner = null;
        act = null;
    }
}
