package com.callevex.promo;

import android.app.Dialog;
import android.content.Context;

/**
 * A Dialog with the given theme resource id; an id of 0 gives the default theme.
 */
class AdDialog extends Dialog {
    AdDialog(Context ctx, int theme) {
        super(ctx, theme);
    }
}
