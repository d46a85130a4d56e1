package org.apache.http.b;

import android.content.Context;
import android.view.View;

import com.callevex.promo.BannerView;
import com.callevex.sdk.AdBannerType;
import com.callevex.sdk.Configure;
import com.callevex.sdk.MyLinearLayout;

/**
 * Banner network backed by the SDK's own offers.
 */
public class CCMY {
    public View bannerView;

    public void loadBanner(Context ctx, MyLinearLayout layout) {
        bannerView = new BannerView(ctx, AdBannerType.CENTER_BOTTOM).getView();
        BannerAdListener listener = new BannerAdListener(this, layout, ctx);
        if (Configure.getAppCount(ctx) > 0) {
            listener.loaded();
        } else {
            listener.error();
        }
    }
}
