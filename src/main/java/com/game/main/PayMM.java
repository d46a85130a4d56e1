package com.game.main;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;
import com.zl.properties.ICall;

/**
 * Carrier billing through GameInterface.
 */
public class PayMM extends IPay {

	public PayMM(Activity act) {
		super(act);
	}

	@Override
	public int getPayType() {
		return 1;
	}

	@Override
	public void action(final int code, final ICall call) {
		GameInterface.pay(act, String.valueOf(code), new GameInterface.PayCallback() {
			@Override
			public void onResult(boolean paid) {
				answer(call, code, paid);
			}
		});
	}
}
