// Stand-in for a carrier billing SDK: nothing is charged; a payment is answered unpaid unless a
// test sets paid.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

public class EgamePay {
    public static boolean paid = false;

    public interface PayCallback {
        void onResult(boolean paid);
    }

    public static void pay(Activity act, String code, PayCallback callback) {
        Log.d("EgamePay", "pay " + code + " paid:" + paid);
        callback.onResult(paid);
    }
}
