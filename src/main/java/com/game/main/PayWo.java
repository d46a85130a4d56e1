package com.game.main;

import android.app.Activity;

import com.unicom.dcLoader.Utils;
import com.zl.properties.ICall;

/**
 * Carrier billing through Utils.
 */
public class PayWo extends IPay {

	public PayWo(Activity act) {
		super(act);
	}

	@Override
	public int getPayType() {
		return 3;
	}

	@Override
	public void action(final int code, final ICall call) {
		Utils.pay(act, String.valueOf(code), new Utils.PayCallback() {
			@Override
			public void onResult(boolean paid) {
				answer(call, code, paid);
			}
		});
	}
}
