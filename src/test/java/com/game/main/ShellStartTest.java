package com.game.main;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.callevex.promo.OfferItemView;
import com.callevex.sdk.MyLinearLayout;
import com.util.JniCall;
import com.util.JniUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

public class ShellStartTest extends ShellTest {
	@Test
	public void cocosShell() throws Exception {
		// Four type-1 offers with an existing local image and the icon switched on, so the offer
		// icon can appear within the 3 s that shows waits.
		online("icon", "on", "offers", offers(4, 1, pic()));
		BaseMain a = start(BaseMain.class);
		// The last argument is the engine type that JniUtil keeps in _engineType: 0 for this
		// cocos2d-x shell and 1 for the Unity shell below.
		shows(a, a.viewSplash, a.pay, 0);
	}

	@Test
	public void unityShell() throws Exception {
		online("icon", "on", "offers", offers(4, 1, pic()));
		BaseMain3D a = start(BaseMain3D.class);
		shows(a, a.viewSplash, a.pay, 1);
	}

	@Test
	public void iconOverlayWhenAnAwardIsTaggedIconElseNone() {
		// Only award b is tagged icon. That tag alone brings the overlay, so setting b to off
		// below must leave none.
		online("offers", offers(2, 1, null), "awards", "a,b", "b", "icon");
		BaseMain a = start(BaseMain.class);
		idle(3);
		assertEquals(1, count(a.getWindow().getDecorView(), OfferItemView.class));
		online("b", "off");
		a = start(BaseMain.class);
		idle(3);
		assertEquals(0, count(a.getWindow().getDecorView(), OfferItemView.class));
	}

	@Test
	public void resumeSplashAfterAtLeast30sSinceTheLastAction() throws Exception {
		// The threshold works out as the larger of 30 s and resumeTime: 10 gives 30 here (29 s
		// shows nothing), and 40 gives 40 further down.
		online("ad_resume", "on", "offers", offers(2, 1, pic()), "resumeTime", "10");
		ActivityController<BaseMain> c = Robolectric.buildActivity(BaseMain.class).setup();
		RelativeLayout s = c.get().viewSplash;
		assertEquals(0, resume(c, 29));
		assertEquals(1, resume(c, 30));
		idle(3);
		// The resume splash empties itself within 3 s of looper time.
		assertEquals(0, s.getChildCount());
		// Even with the last action 35 s back, a resume right after ACTION_AD_PAUSE shows no
		// splash.
		c.get().startTimes -= 35000;
		((JniUtil) JniUtil.getOpen()).jniCall(JniCall.ACTION_AD_PAUSE);
		assertEquals(0, resume(c, -1));
		online("resumeTime", "40");
		assertEquals(0, resume(c, 39));
		assertEquals(1, resume(c, 40));
		// Switching ad_resume off stops the splash even past the threshold.
		online("ad_resume", "off");
		idle(3);
		assertEquals(0, resume(c, 41));
	}

	@Test
	public void asksForStorageAndPhoneStateNotYetGranted() {
		assertRequest(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
		// Only permissions not yet granted are asked for; with both granted, nothing is requested.
		shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
		assertRequest(READ_PHONE_STATE);
		shadowOf(app).grantPermissions(READ_PHONE_STATE);
		assertNull(shadowOf(start(BaseMain.class)).getLastRequestedPermission());
	}

	private void assertRequest(String... perms) {
		PermissionsRequest r = shadowOf(start(BaseMain.class)).getLastRequestedPermission();
		// Every request uses code 18, whatever is being asked for.
		assertEquals(18, r.requestCode);
		assertArrayEquals(perms, r.requestedPermissions);
	}

	/** Resumes the game s seconds after its last action (s < 0: now); the splash's views. */
	private static int resume(ActivityController<BaseMain> c, int s) {
		// startTimes is set between pause and resume, so resume sees this value. For example, s =
		// 30 puts the last action 30000 ms before now.
		c.pause();
		if (s >= 0)
			c.get().startTimes = System.currentTimeMillis() - s * 1000L;
		c.resume();
		return c.get().viewSplash.getChildCount();
	}

	private void shows(Activity a, RelativeLayout splash, IPay pay, int engine) throws Exception {
		View content = a.findViewById(android.R.id.content);
		assertSame(content, splash.getParent());
		assertTrue(pay instanceof PayMM);
		assertEquals(1, count(content, MyLinearLayout.class));
		assertNotNull(WelfareManager.getInstance().model);
		assertTrue(JniCall.getShare(a).getBoolean("key_pay_visible", false));
		Field f = JniUtil.class.getDeclaredField("_engineType");
		f.setAccessible(true);
		assertEquals(engine, f.getInt(null));
		// The offer icon is absent at first and appears only after 3 s of main-looper time.
		assertEquals(0, count(content, OfferItemView.class));
		idle(3);
		assertEquals(1, count(content, OfferItemView.class));
	}

	private String pic() throws Exception {
		File f = new File(app.getFilesDir(), "pic.img");
		// An empty file is enough; the offer only needs a file: URL that exists.
		new FileOutputStream(f).close();
		return "file:" + f;
	}

	private static int count(View v, Class<?> c) {
		// Only this view's own visibility counts, so matches inside a hidden group are still
		// counted.
		int n = c.isInstance(v) && v.getVisibility() == View.VISIBLE ? 1 : 0;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			n += count(((ViewGroup) v).getChildAt(i), c);
		return n;
	}
}
