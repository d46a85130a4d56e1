package com.game.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.util.JniCall;
import com.util.JniUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class LeavingTest extends ShellTest {
	public static class Pay2Main extends BaseMain {
		@Override
		public IPay getPay2() {
			return new PayTest(this);
		}
	}

	private static void exit() {
		((JniUtil) JniUtil.getOpen()).jniCall(JniCall.ACTION_EXIT);
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backClearsView4342274ThenAsksToLeave() {
		BaseMain a = start(BaseMain.class);
		FrameLayout spot = new FrameLayout(a);
		spot.setId(4342274);
		spot.addView(new View(a));
		a.addContentView(spot, new FrameLayout.LayoutParams(1, 1));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		a.dispatchKeyEvent(back);
		assertEquals(0, spot.getChildCount());
		assertNull(dialog());
		a.dispatchKeyEvent(back);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(a.isFinishing());
	}

	@Test
	public void finishWithWakeeGoesHomeWakesAt20sDiesAt22s() {
		online("wakee", "on");
		BaseMain a = start(BaseMain.class);
		ShadowActivity s = shadowOf(a);
		s.clearNextStartedActivities();
		a.finish();
		assertFalse(a.isFinishing());
		assertTrue(s.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		idle(19);
		assertNull(s.getNextStartedActivity());
		idle(1);
		assertEquals(BaseMain.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
		idle(2);
		assertTrue(a.isFinishing());
	}

	@Test
	public void resumeWithin20sKeepsTheGame() {
		online("awards", "w", "w", "wakee");
		ActivityController<BaseMain> c = Robolectric.buildActivity(BaseMain.class).setup();
		c.get().finish();
		c.pause().resume();
		idle(25);
		assertFalse(c.get().isFinishing());
	}

	@Test
	public void payType2LeavesThroughItsChannelOnlyOnAiOrAiExit() {
		BaseMain a = start(BaseMain.class);
		final int[] n = {0};
		a.pay = new PayAi(a) {
			@Override
			public void exit(ExitListener l) {
				n[0]++;
			}
		};
		exit();
		assertNotNull(dialog());
		assertEquals(0, n[0]);
		online("aiExit", "on");
		exit();
		assertEquals(1, n[0]);
		online("aiExit", "off");
		channel("ai");
		exit();
		assertEquals(2, n[0]);
	}

	@Test
	public void pay2ExitNeedsASecondExitWithin5sOnVivoElseFinishes() {
		channel("vivo");
		start(Pay2Main.class);
		exit();
		assertNull(dialog());
		exit();
		AlertDialog d = dialog();
		assertNotNull(d);
		idle(6);
		exit();
		assertSame(d, dialog());
		channel("other");
		BaseMain b = start(Pay2Main.class);
		exit();
		assertFalse(b.isFinishing());
		idle(1);
		assertTrue(b.isFinishing());
	}
}
