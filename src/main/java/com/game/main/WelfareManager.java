package com.game.main;

import android.app.Activity;

import com.callevex.entry.AdAction;
import com.callevex.entry.AdItem;
import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;

import java.util.List;

/**
 * Picks the welfare offer at start and shows it in a WelfareView after a failed payment.
 */
public class WelfareManager {
	static WelfareManager manager;
	public WelfareModel model;
	public WelfareView view;

	public static WelfareManager getInstance() {
		if (manager == null) {
			manager = new WelfareManager();
		}
		return manager;
	}

	/**
	 * A random offer with an image; without one there is no welfare.
	 */
	public void start(Activity act) {
		List<AdItem> ads = Configure.getSpotAds_simage(act);
		model = ads.size() > 0 ? new WelfareModel(ads.get(MySDK.random(ads.size()))) : null;
	}

	public void showWelfareDialog(Activity act) {
		if (model == null)
			return;
		final WelfareView v = new WelfareView(act);
		view = v;
		v.loadAD(act, new WelfareListener() {
			@Override
			public void loaded() {
				v.showAD();
			}

			@Override
			public void error() {
			}

			@Override
			public void click(Activity act, WelfareModel model) {
				AdAction action = new AdAction();
				action.item = model.item;
				action.key = model.item.getType();
				MySDK.getSDK().toAction(act, action);
				v.closeAd();
			}

			@Override
			public void close() {
			}
		}, model);
	}

	public void finish(Activity act) {
		if (view != null) {
			view.closeAd();
		}
	}
}
