package com.game.main;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.callevex.sdk.MySDK;
import com.util.JniCall;
import com.util.JniUtil;
import com.util.JsUtil;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class FlagsTest extends ShellTest {
	SharedPreferences prefs() {
		return JniCall.getShare(app);
	}

	@Test
	public void onlineParametersReachTheGame() throws Exception {
		online("ad_switch", "1", "isOpenPay", "on", "giftRate", "7", "notice", "hi");
		start(BaseMain.class);
		for (int i = 0; i < 50 && !prefs().contains("key_notice"); i++)
			Thread.sleep(100);
		JniUtil u = (JniUtil) JniUtil.getOpen();
		assertEquals(1, JsUtil.getValue2("isOpenPay"));
		assertEquals(0, JsUtil.getValue2("isOpenVideo"));
		assertTrue(u.getBoolValue("is_resu3_visible"));
		assertEquals(7, u.getIntValue("key_gift_rate"));
		assertEquals("hi", u.getStringValue("key_notice"));
		assertTrue(prefs().getBoolean("pkg_btn_buy", false));
		assertTrue(prefs().getBoolean("base_showpackage", false));
		assertTrue(prefs().getString("key_smallgame_url", "").startsWith("https://"));
	}

	@Test
	public void putSwitchDefaultsAndAudit() {
		BaseMain a = start(BaseMain.class);
		online("giftRate", "x", "notice", " ", "isAudit", "on");
		int[][] cases = {{0, 1, 1}, {11, 1, 0}, {0, 11, 0}};
		for (int[] c : cases) {
			MySDK.getSDK().put(a, "levelCount", c[0]);
			MySDK.getSDK().put(a, "enter_count", c[1]);
			a.putSwitch(prefs());
			assertEquals(c[2] == 1, prefs().getBoolean("key_audit", c[2] != 1));
		}
		assertEquals(5, prefs().getInt("key_gift_rate", 0));
		assertEquals("welcome", prefs().getString("key_notice", ""));
		online("isAudit", "off");
		MySDK.getSDK().put(a, "enter_count", 1);
		a.putSwitch(prefs());
		assertFalse(prefs().getBoolean("key_audit", true));
	}

	@Test
	public void getValue2KeysAndDefaults() {
		start(BaseMain.class);
		prefs().edit().putBoolean("key_exchange_visible", true).putBoolean("key_freegold_visible", true)
				.putBoolean("b", true).putInt("n", 42).putString("s", "x").commit();
		String[] keys = {"show_DuiHuan", "show_free", "b", "n", "s", "none", "show_about"};
		int[] want = {1, 1, 1, 42, 0, 0, 0};
		for (int i = 0; i < keys.length; i++)
			assertEquals(keys[i], want[i], JsUtil.getValue2(keys[i]));
		channel("ai");
		assertEquals(1, JsUtil.getValue2("show_about"));
		JniUtil u = (JniUtil) JniUtil.getOpen();
		assertEquals("", u.getStringValue("none"));
		assertFalse(u.getBoolValue("none"));
		assertEquals(3, u.getIntValue("none"));
	}

	@Test
	public void missingConfigLeavesPrefs() {
		GameActionsTest.Shell s = start(GameActionsTest.Shell.class);
		online("isOpenPay", "on");
		Map<String, ?> before = new HashMap<String, Object>(prefs().getAll());
		s.bare = true;
		s.putSwitch(prefs());
		assertEquals(before, prefs().getAll());
	}
}
