package com.game.main;

import android.app.Activity;

import com.callevex.entry.AdAction;
import com.callevex.entry.AdItem;
import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;
import com.zl.properties.ICall;

import java.util.List;

/**
 * Unlock by the download list: opens a random offer and counts that as paid; fails without offers.
 */
public class PayMy extends IPay {

	public PayMy(Activity act) {
		super(act);
	}

	@Override
	public int getPayType() {
		return 0;
	}

	@Override
	public void action(int code, ICall call) {
		List<AdItem> ads = Configure.getOfferAds(act);
		if (ads.size() == 0) {
			answer(call, code, false);
			return;
		}
		AdAction action = new AdAction();
		action.item = ads.get(MySDK.random(ads.size()));
		action.key = action.item.getType();
		MySDK.getSDK().toAction(act, action);
		answer(call, code, true);
	}
}
