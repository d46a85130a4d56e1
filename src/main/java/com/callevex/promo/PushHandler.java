package com.callevex.promo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1 shows the next title and schedules the one after; message 2 stops the rotation.
 */
class PushHandler extends Handler {
    final PushAdTicker ticker;

    PushHandler(PushAdTicker ticker) {
        super(Looper.getMainLooper());
        this.ticker = ticker;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ticker.showPushAd();
                // Reschedules itself, so titles keep cycling every intervalMs until message 2.
                sendEmptyMessageDelayed(1, ticker.intervalMs);
                break;
            case 2:
                // Both messages run on the main looper, so no title follows until a new 1 is sent.
                removeMessages(1);
                break;
        }
    }
}
