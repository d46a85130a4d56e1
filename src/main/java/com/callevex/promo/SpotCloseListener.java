package com.callevex.promo;

import android.view.View;

/**
 * Close-image click handler for one spot dialog.
 */
class SpotCloseListener implements View.OnClickListener {
    final SpotAdDialog dialog;

    SpotCloseListener(SpotAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissAd();
    }
}
