package com.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.callevex.manager.RewardSdk;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.cmgame.billing.api.GameInterface;

/**
 * What the tests share: online parameters, the channel, starting a shell as Android does, and
 * what reached the game's script side.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTest {
	protected final Application app = RuntimeEnvironment.getApplication();

	/**
	 * These flags are static and set by tests, so each one is reset to unpaid to keep one test's
	 * answer from reaching the next.
	 */
	@After
	public void unpaid() {
		PayTest.paid = false;
		GameInterface.paid = false;
		RewardSdk.completed = false;
	}

	/** Writes key, value, key, value ... into the online_config store. */
	protected void online(String... pairs) {
		// Mode 0 is MODE_PRIVATE. commit writes at once, so an activity started next reads these
		// values.
		SharedPreferences.Editor e = app.getSharedPreferences("online_config", 0).edit();
		// The arguments must come in pairs; an odd count throws on the last key.
		for (int i = 0; i < pairs.length; i += 2)
			e.putString(pairs[i], pairs[i + 1]);
		e.commit();
	}

	/** n offers of the given type; with an image url when image is not null. */
	protected static String offers(int n, int type, String image) {
		StringBuilder b = new StringBuilder("[");
		for (int i = 0; i < n; i++) {
			b.append(i == 0 ? "" : ",").append("{\"title\":\"t").append(i).append("\",\"desc\":\"d").append(i)
					.append("\",\"url\":\"http://offer.test/").append(i).append("\",\"type\":").append(type)
					.append(image == null ? "" : ",\"imageUrl\":\"" + image + "\"").append("}");
		}
		return b.append("]").toString();
	}

	protected void channel(String channel) {
		// This needs the manifest to declare meta-data; otherwise metaData is null and this
		// throws.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
	}

	protected static <T extends Activity> T start(Class<T> type) {
		// setup runs create, start, post-create, resume and makes the window visible.
		return Robolectric.buildActivity(type).setup().get();
	}

	protected static void idle(int seconds) {
		// Advances the main looper's clock, running every task that falls due within that time.
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}

	/** The scripts that reached the engine's script bridge, in order. */
	protected static List<String> scripts() {
		List<String> out = new ArrayList<String>();
		// This relies on the stubbed bridge logging each script under this tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge"))
			out.add(item.msg);
		return out;
	}
}
