package com.callevex.promo;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of four images, one per offer.
 */
class BannerLayout extends LinearLayout {
    /**
     * Fresh ids per instance, so several banners in one window do not clash.
     */
    public int image0Id = generateViewId();
    public int image1Id = generateViewId();
    public int image2Id = generateViewId();
    public int image3Id = generateViewId();

    BannerLayout(Context ctx) {
        super(ctx);
        setOrientation(HORIZONTAL);
        for (int id : new int[] {image0Id, image1Id, image2Id, image3Id}) {
            ImageView image = new ImageView(ctx);
            image.setId(id);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageResource(ctx.getResources().getIdentifier("gdt_software_icon_bg", "drawable", ctx.getPackageName()));
            // Width 0 with weight 1 splits the row into four equal parts.
            addView(image, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
