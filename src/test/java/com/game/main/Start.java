package com.game.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts a shell under Robolectric as Android does (its launch intent), lets 3 s pass and prints
 * the views it shows. Not part of the test run; the README's start commands pick it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void baseMain() {
		run(BaseMain.class);
	}

	@Test
	public void baseMain3D() {
		run(BaseMain3D.class);
	}

	private void run(Class<? extends Activity> type) {
		// A launch intent, so the activity gets the same action and category as a start from the
		// home screen.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.game.main", type.getName());
		Activity act = Robolectric.buildActivity(type, launch).setup().get();
		// Lets delayed work, such as the offer icon, appear before printing.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		System.out.println(type.getSimpleName() + " started; it shows:");
		print(act.getWindow().getDecorView(), "  ");
	}

	private void print(View v, String indent) {
		// Only TextViews print their text, in quotes.
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + text
				+ (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
		}
	}
}
