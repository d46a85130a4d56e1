package com.callevex.promo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevex.mylist.MoreActivity;
import com.callevex.sdk.AdBannerType;
import com.callevex.sdk.MyLinearLayout;
import com.game.main.BaseMain;
import com.game.main.ShellTest;
import com.game.main.WelfareManager;
import com.util.JniCall;
import com.util.JniUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

public class OfferViewsTest extends ShellTest {
	@Test
	public void bannerShowsUpToFourOffersAndATapOpensOne() {
		online("offers", offers(3, 1, ""));
		ViewGroup row = (ViewGroup) banner(start(BaseMain.class)).getChildAt(0);
		assertTrue(row.isShown());
		row.getChildAt(2).performClick();
		assertEquals("http://offer.test/2", opened());
		assertFalse(row.getChildAt(3).hasOnClickListeners());
	}

	@Test
	public void bannerTakesARandomWindowOfFour() {
		online("offers", offers(6, 1, ""));
		Set<Integer> starts = new HashSet<Integer>();
		for (int n = 0; n < 60; n++) {
			ViewGroup row = (ViewGroup) new BannerView(app, AdBannerType.CENTER_BOTTOM).getView();
			int first = -1;
			for (int i = 0; i < 4; i++) {
				row.getChildAt(i).performClick();
				int k = Integer.parseInt(opened().substring(18));
				first = i == 0 ? k : first;
				assertEquals(first + i, k);
			}
			starts.add(first);
		}
		assertEquals(new HashSet<Integer>(java.util.Arrays.asList(0, 1, 2)), starts);
	}

	@Test
	public void spotAdOpensOfferOnImageOrClickAreaAndCloses() {
		online("offers", offers(1, 1, "none"));
		start(BaseMain.class);
		shadowOf(app).clearNextStartedActivities();
		for (int i = 0; i < 4; i++) {
			if (i % 2 == 0)
				JniUtil.gameSpot("pause");
			else
				((JniUtil) JniUtil.getOpen()).jniCall(JniCall.ACTION_AD_PAUSE);
			SpotAdDialog d = (SpotAdDialog) ShadowDialog.getLatestDialog();
			assertTrue(d.isShowing());
			if (i == 3)
				d.onBackPressed();
			else
				d.findViewById(new int[] {d.adView.adImageId, d.adView.clickViewId, d.adView.closeId}[i]).performClick();
			assertFalse(d.isShowing());
			assertEquals(i < 2 ? "http://offer.test/0" : null, opened());
		}
	}

	@Test
	public void iconOverlayRefreshesItsOfferEvery15sUntilStopped() {
		online("icon", "on", "offers", offers(1, 1, ""));
		ActivityController<BaseMain> c = Robolectric.buildActivity(BaseMain.class).setup();
		idle(3);
		OfferItemView v = find(c.get().getWindow().getDecorView(), OfferItemView.class);
		assertEquals(View.VISIBLE, v.getVisibility());
		assertEquals("t0", v.holder.title.getText().toString());
		assertEquals("install", v.holder.stateText.getText().toString());
		online("offers", offers(1, 2, ""));
		idle(15);
		assertEquals("download", v.holder.stateText.getText().toString());
		c.pause();
		online("offers", offers(1, 4, ""));
		idle(30);
		assertEquals("download", v.holder.stateText.getText().toString());
	}

	@Test
	public void offerItemStateWordAndIconByTypeAndLanguage() {
		String[] icons = {"installed", "install", "free_download", "install", "installed", "installed", "install"};
		words(icons, "View install download install View View install");
		RuntimeEnvironment.setQualifiers("zh");
		words(icons, "查看 安装 下载 安装 查看 查看 安装");
	}

	private void words(String[] icons, String words) {
		Activity act = start(Activity.class);
		for (int t = 0; t < 7; t++) {
			online("offers", offers(1, t, null));
			OfferItemView v = new OfferItemView(act);
			v.loadAd(act);
			assertEquals(words.split(" ")[t], v.holder.stateText.getText().toString());
			assertEquals(app.getResources().getIdentifier("gdt_" + icons[t] + "_icon", "drawable", app.getPackageName()),
					shadowOf(v.holder.stateIcon.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void moreListsOffersUnderTickerAndATitleOpensMore() {
		online("offers", offers(3, 1, ""));
		MoreActivity act = more(null).get();
		OfferListView list = (OfferListView) root(act).getChildAt(1);
		assertEquals(3, list.getAdapter().getCount());
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals("http://offer.test/1", opened());
		assertEquals("t0", title(act));
		root(act).getChildAt(0).performClick();
		Intent more = shadowOf(app).getNextStartedActivity();
		assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("http://offer.test/0", more.getStringExtra("pushUrl"));
		more(more);
		assertEquals("http://offer.test/0", opened());
	}

	@Test
	public void tickerRotatesTitlesAndGoesOnAfterARestart() {
		online("offers", offers(3, 1, ""));
		ActivityController<MoreActivity> c = more(null);
		idle(10);
		assertEquals("t1", title(c.get()));
		c.pause().stop().destroy();
		c = more(null);
		assertEquals("t2", title(c.get()));
		idle(10);
		assertEquals("t0", title(c.get()));
	}

	@Test
	public void noOffersShowNothing() {
		online("icon", "on");
		BaseMain act = start(BaseMain.class);
		idle(3);
		MyLinearLayout banner = banner(act);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(0, banner.getChildCount());
		assertEquals(View.INVISIBLE, find(act.getWindow().getDecorView(), OfferItemView.class).getVisibility());
		JniUtil.gameSpot("pause");
		WelfareManager.getInstance().showWelfareDialog(act);
		online("offers", offers(2, 1, null));
		JniUtil.gameSpot("pause");
		assertNull(ShadowDialog.getLatestDialog());
		online("offers", "");
		MoreActivity more = more(null).get();
		assertEquals(0, ((OfferListView) root(more).getChildAt(1)).getAdapter().getCount());
		assertEquals("", title(more));
		SpotAdDialog d = new SpotAdDialog(act);
		d.show();
		idle(0);
		assertFalse(d.isShowing());
	}

	private static ActivityController<MoreActivity> more(Intent intent) {
		ActivityController<MoreActivity> c = Robolectric.buildActivity(MoreActivity.class, intent).setup();
		// the list's selector ripple never settles under Robolectric; the window is shown as on a device
		root(c.get()).getChildAt(1).setVisibility(View.GONE);
		c.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		idle(0);
		return c;
	}

	private String opened() {
		Intent i = shadowOf(app).getNextStartedActivity();
		return i == null ? null : i.getDataString();
	}

	private static MyLinearLayout banner(Activity act) {
		return find(act.getWindow().getDecorView(), MyLinearLayout.class);
	}

	private static ViewGroup root(Activity act) {
		return (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static String title(Activity act) {
		return ((TextView) root(act).getChildAt(0)).getText().toString();
	}

	private static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), type);
			if (t != null)
				return t;
		}
		return null;
	}
}
