package com.callevex.promo;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevex.entry.AdItem;
import com.callevex.sdk.Configure;

/**
 * Content of the spot dialog: the ad image over a click area, and a close image in the corner.
 */
class SpotAdView extends FrameLayout {
    /**
     * Ids made per view so the dialog can find each part.
     */
    public int contentRootId = generateViewId();
    public int adImageId = generateViewId();
    public int clickViewId = generateViewId();
    public int closeId = generateViewId();

    SpotAdView(Context ctx, AdItem item) {
        super(ctx);
        LinearLayout root = new LinearLayout(ctx);
        root.setId(contentRootId);
        root.setOrientation(LinearLayout.VERTICAL);

        ImageView image = new ImageView(ctx);
        image.setId(adImageId);
        image.setAdjustViewBounds(true);
        // Placeholder until the offer image is set; found by name in the app's resources.
        image.setImageResource(ctx.getResources().getIdentifier("gdt_software_icon_bg", "drawable", ctx.getPackageName()));
        root.addView(image, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Only "zh" gets the Chinese labels; every other language gets English.
        boolean zh = Configure.isZh(ctx);
        TextView click = new TextView(ctx);
        click.setId(clickViewId);
        click.setGravity(Gravity.CENTER);
        click.setPadding(16, 16, 16, 16);
        // Type 2 downloads in MySDK.toAction, so the label matches what a tap does.
        if (item.getType() == 2) {
            click.setText(zh ? "下载" : "Download");
        } else {
            click.setText(zh ? "查看" : "View");
        }
        root.addView(click, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Centred in the frame, leaving the top end corner for the close image.
        addView(root, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ImageView close = new ImageView(ctx);
        close.setId(closeId);
        close.setImageResource(ctx.getResources().getIdentifier("gdt_bnclose", "drawable", ctx.getPackageName()));
        // Added last, so it is drawn above the content and receives taps first.
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
