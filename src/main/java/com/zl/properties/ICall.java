package com.zl.properties;

import android.app.Activity;

/**
 * Result of a payment or unlock: flag is true when it went through.
 */
public interface ICall {
	void call(Activity act, boolean flag, String state_code, int fee, String parCode, String orderId, String tradeId, String msg);
}
