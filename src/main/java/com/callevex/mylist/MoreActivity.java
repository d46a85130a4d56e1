package com.callevex.mylist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevex.promo.OfferListView;
import com.callevex.promo.PushAdTicker;
import com.callevex.sdk.Configure;

/**
 * "More games": a ticker of offer titles over the list of offers. Started with "pushUrl", it also
 * opens that address.
 */
public class MoreActivity extends Activity {
    PushAdTicker ticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pushUrl = getIntent().getStringExtra("pushUrl");
        // A null or empty extra opens nothing; the list is built either way.
        if (pushUrl != null && pushUrl.length() > 0) {
            // Started before the content is set, so the opened address comes in front of this
            // screen.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pushUrl)));
        }

        // The ticker shows titles only while the text's window is visible, so it runs while it is
        // (a visibility may be reported again; only a change starts or stops it).
        ticker = new PushAdTicker();
        TextView text = new TextView(this) {
            boolean running = false;

            @Override
            protected void onWindowVisibilityChanged(int visibility) {
                super.onWindowVisibilityChanged(visibility);
                if ((visibility == VISIBLE) == running)
                    return;
                running = !running;
                if (running) {
                    // The ticker writes titles into this text view.
                    ticker.start(MoreActivity.this, this);
                } else {
                    ticker.stop();
                }
            }
        };
        // Padding is in pixels, not dp.
        text.setPadding(16, 16, 16, 16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(text, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Offers are read once here; a later change of the parameter shows only when the screen is
        // created again.
        root.addView(new OfferListView(this, Configure.getOfferAds(this)), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker also when the window was never reported hidden.
        ticker.stop();
        super.onDestroy();
    }
}
