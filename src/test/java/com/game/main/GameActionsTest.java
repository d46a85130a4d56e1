package com.game.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.res.AssetManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import com.callevex.mylist.MoreActivity;
import com.callevex.promo.SpotAdDialog;
import com.callevex.sdk.MyLinearLayout;
import com.callevex.sdk.MySDK;
import com.util.JniCall;
import com.util.JniUtil;
import com.util.JsUtil;

import org.junit.Test;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameActionsTest extends ShellTest {
	public static class Shell extends BaseMain {
		boolean exited, bare;

		@Override
		public void exitGame() {
			exited = true;
		}

		@Override
		public AssetManager getAssets() {
			return bare ? new AssetManager() : super.getAssets();
		}
	}

	Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	static List<String> logs(String tag) {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag))
			out.add(i.msg);
		return out;
	}

	void install(String pkg) throws Exception {
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		ComponentName c = new ComponentName(pkg, pkg + ".A");
		pm.addActivityIfNotPresent(c);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(c, f);
	}

	static View banner(View v) {
		View b = v instanceof MyLinearLayout ? v : null;
		for (int i = 0; b == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			b = banner(((ViewGroup) v).getChildAt(i));
		return b;
	}

	@Test
	public void actionsReachTheSdk() {
		start(BaseMain.class);
		JsUtil.callAndroid(JniCall.ACTION_SHARE);
		Intent i = next();
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		JsUtil.callAndroid(JniCall.ACTION_FEEDBACK);
		assertEquals("mailto:", next().getDataString());
		JsUtil.callAndroid(JniCall.ACTION_RATE);
		assertEquals("market://details?id=com.game.main", next().getDataString());
		JsUtil.callAndroid(JniCall.ACTION_MORE);
		assertEquals(MoreActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void closedActionsAreRefusedWithToast() {
		online("closeShare", "on", "closeFb", "on", "closeRate", "on", "closeMore", "on");
		start(BaseMain.class);
		shadowOf(app).clearNextStartedActivities();
		int[] codes = {JniCall.ACTION_SHARE, JniCall.ACTION_FEEDBACK, JniCall.ACTION_RATE, JniCall.ACTION_MORE};
		for (int i = 0; i < 4; i++) {
			JsUtil.callAndroid(codes[i]);
			assertEquals(i + 1, ShadowToast.shownToastCount());
			assertEquals(i < 2 ? "该功能不支持!" : "该功能暂不支持!", ShadowToast.getTextOfLatestToast());
			assertNull(next());
		}
	}

	@Test
	public void exitFollowsExitAd() {
		online("exitAd", "on");
		Shell s = start(Shell.class);
		JsUtil.callAndroid(JniCall.ACTION_EXIT);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(s.exited);
		online("exitAd", "off");
		JsUtil.callAndroid(JniCall.ACTION_EXIT_BACK);
		assertTrue(s.exited);
	}

	@Test
	public void shareSuccessShowsAboutOnAi() {
		start(BaseMain.class);
		JsUtil.callAndroid(JniCall.ACTION_SHARE_SUCCESS);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		channel("ai");
		JsUtil.callAndroid(JniCall.ACTION_SHARE_SUCCESS);
		assertEquals("免责声明", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	String image() throws Exception {
		File f = File.createTempFile("pic", ".img");
		f.deleteOnExit();
		return f.toURI().toString();
	}

	@Test
	public void adPauseAndResultShowSpot() throws Exception {
		online("offers", offers(1, 1, image()));
		start(BaseMain.class);
		JsUtil.callAndroid(JniCall.ACTION_AD_PAUSE);
		Object d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof SpotAdDialog);
		online("spotGroup", "on");
		JsUtil.callAndroid(JniCall.ACTION_AD_RESULT);
		assertNotSame(d, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog() instanceof SpotAdDialog);
	}

	@Test
	public void bannerShowHide() {
		online("offers", offers(1, 1, null));
		for (String group : new String[] {"off", "on"}) {
			online("bannerGroup", group);
			View b = banner(start(BaseMain.class).getWindow().getDecorView());
			JsUtil.callAndroid(JniCall.ACTION_BANNER_HIDE);
			assertEquals(View.GONE, b.getVisibility());
			JsUtil.callAndroid(JniCall.ACTION_BANNER_SHOW);
			assertEquals(View.VISIBLE, b.getVisibility());
		}
	}

	@Test
	public void jniActionOpensUrlOrApp() throws Exception {
		start(BaseMain.class);
		JniUtil u = (JniUtil) JniUtil.getOpen();
		u.jniAction(0, "http://x.test/");
		Intent i = next();
		assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("http://x.test/", i.getDataString());
		online("systemBrowser", "on");
		u.jniAction(0, "http://x.test/");
		i = next();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertNull(i.getComponent());
		assertEquals("http://x.test/", i.getDataString());
		install("x.app");
		u.jniAction(1, "x.app");
		assertEquals("x.app", next().getComponent().getPackageName());
		u.jniAction(1, "y.app");
		assertEquals("market://details?id=y.app", next().getDataString());
	}

	@Test
	public void levelsReportAndKeepHighest() {
		Activity a = start(BaseMain.class);
		ShadowLog.clear();
		JsUtil.callLevel("m", 5, 0);
		JsUtil.callLevel("m", 5, 1);
		JsUtil.callLevel("m", 3, 1);
		JsUtil.callLevel("m", 9, 2);
		assertEquals(Arrays.asList("startLevel m_5", "finishLevel m_5", "finishLevel m_3", "failLevel m_9"),
				logs("UMGameAgent"));
		assertEquals(5, MySDK.getSDK().get(a, "levelCount"));
	}

	@Test
	public void gameCalls() throws Exception {
		online("offers", offers(1, 1, image()));
		Activity a = start(BaseMain.class);
		ShadowLog.clear();
		JsUtil.gameAction("lv-1-win");
		assertEquals(Arrays.asList("onEvent lv_1_win"), logs("UMGameAgent"));
		JniUtil.gameSpot("menu");
		assertTrue(ShadowDialog.getLatestDialog() instanceof SpotAdDialog);
		((JniUtil) JniUtil.getOpen()).Vibrate(40);
		assertEquals(40, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		install("x.app");
		JniUtil.RunApp(a, "x.app");
		assertEquals("x.app", next().getComponent().getPackageName());
	}
}
