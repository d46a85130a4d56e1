package com.util;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps a private log of payments, one line each.
 */
public class PaySave {
    public static final String FILE = "pay_log.txt";
    Context ctx;

    public PaySave(Context ctx) {
        this.ctx = ctx;
    }

    public void savePayLog(boolean flag, String stateCode, int fee, String parCode, String orderId, String tradeId, String msg) {
        String line = System.currentTimeMillis() + "," + flag + "," + stateCode + "," + fee + "," + parCode + ","
                + orderId + "," + tradeId + "," + msg + "\n";
        try {
            FileOutputStream out = ctx.openFileOutput(FILE, Context.MODE_APPEND);
            out.write(line.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
