package com.game.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.callevex.mylist.MoreActivity;
import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;
import com.zl.properties.ICall;

/**
 * A pay channel of the shell; BaseMain picks one and forwards its lifecycle to it.
 */
public abstract class IPay {
	public Activity act;

	public IPay(Activity act) {
		this.act = act;
	}

	/**
	 * 5 for the SIM operators 46000/46002/46007, 6 for 46001/46006, 7 for 46003/46005/46011, else 0.
	 */
	public static int getSimCode(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// Empty when no SIM is ready, which gives 0.
		String op = tm.getSimOperator();
		if ("46000".equals(op) || "46002".equals(op) || "46007".equals(op)) {
			return 5;
		} else if ("46001".equals(op) || "46006".equals(op)) {
			return 6;
		} else if ("46003".equals(op) || "46005".equals(op) || "46011".equals(op)) {
			return 7;
		}
		return 0;
	}

	public static int getTaskActionId() {
		// Reads through Configure.l, so MySDK.init must have run; -1 when the parameter is
		// missing.
		return Configure.getInt(Configure.l, "taskActionId");
	}

	public int getPrice(int code) {
		// Parameter "price_" + code, e.g. code 3 reads "price_3"; -1 when missing.
		return Configure.getInt(act, "price_" + code);
	}

	public abstract int getPayType();

	public abstract void action(int code, ICall call);

	public void init() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onAttachedToWindow() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void more(Activity act) {
		// Starts from the given activity, not from act.
		act.startActivity(new Intent(act, MoreActivity.class));
	}

	public void exit(ExitListener listener) {
		// A listener replaces the exit dialog entirely.
		if (listener != null) {
			listener.exit();
		} else {
			MySDK.getSDK().exitAd(act, false);
		}
	}

	/**
	 * Answers the call the way every channel does: the billing code as parCode and its price as fee.
	 */
	void answer(ICall call, int code, boolean paid) {
		// paid sends "0" and "pay success", otherwise "1" and "pay fail"; a missing price is sent
		// as -1.
		call.call(act, paid, paid ? "0" : "1", getPrice(code), String.valueOf(code), "", "", paid ? "pay success" : "pay fail");
	}
}
