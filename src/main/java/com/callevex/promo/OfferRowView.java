package com.callevex.promo;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the offer list: icon, then title over description.
 */
class OfferRowView extends LinearLayout {
    /**
     * Ids are made per row so the views can be found again on each instance.
     */
    public int iconId = generateViewId();
    public int titleId = generateViewId();
    public int descId = generateViewId();

    OfferRowView(Context ctx) {
        super(ctx);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding is in pixels, not dp.
        setPadding(16, 16, 16, 16);
        // 48 dp in pixels, e.g. 144 at density 3.0.
        int size = (int) (48 * ctx.getResources().getDisplayMetrics().density);

        ImageView icon = new ImageView(ctx);
        icon.setId(iconId);
        icon.setImageResource(ctx.getResources().getIdentifier("gdt_software_icon_bg", "drawable", ctx.getPackageName()));
        addView(icon, new LayoutParams(size, size));

        LinearLayout texts = new LinearLayout(ctx);
        texts.setOrientation(VERTICAL);
        texts.setPadding(16, 0, 0, 0);
        TextView title = new TextView(ctx);
        title.setId(titleId);
        texts.addView(title);
        TextView desc = new TextView(ctx);
        desc.setId(descId);
        texts.addView(desc);
        // Width 0 with weight 1 gives the texts all the width left after the icon.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
