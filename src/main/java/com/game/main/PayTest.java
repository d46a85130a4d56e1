package com.game.main;

import android.app.Activity;
import android.util.Log;

import com.zl.properties.ICall;

/**
 * Billing of the "test" channel: nothing is charged, the answer is the static paid flag.
 */
public class PayTest extends IPay {
	public static boolean paid = false;

	public PayTest(Activity act) {
		super(act);
	}

	@Override
	public int getPayType() {
		return 4;
	}

	@Override
	public void action(int code, ICall call) {
		Log.d("PayTest", "pay " + code + " paid:" + paid);
		answer(call, code, paid);
	}
}
