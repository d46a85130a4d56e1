package com.game.main;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import com.zl.properties.ICall;

/**
 * Carrier billing through EgamePay.
 */
public class PayAi extends IPay {

	public PayAi(Activity act) {
		super(act);
	}

	@Override
	public int getPayType() {
		return 2;
	}

	@Override
	public void action(final int code, final ICall call) {
		EgamePay.pay(act, String.valueOf(code), new EgamePay.PayCallback() {
			@Override
			public void onResult(boolean paid) {
				answer(call, code, paid);
			}
		});
	}
}
