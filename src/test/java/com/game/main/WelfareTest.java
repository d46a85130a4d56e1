package com.game.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

public class WelfareTest extends ShellTest {
	@Test
	public void welfareShowsTheCachedScaledImageAndAClickOpensTheOffer() throws Exception {
		// a BMP: the JVM's URL.getContent() sniffs PNG/JPEG/GIF bytes and returns no stream for them
		byte[] pixels = new byte[100 * 50 * 3];
		new Random(1).nextBytes(pixels);
		// 54 bytes = a 14-byte file header plus a 40-byte info header. 100×50 pixels at 24 bits
		// make 300-byte rows, a multiple of 4, so no row padding is needed.
		ByteBuffer bmp = ByteBuffer.allocate(54 + pixels.length).order(ByteOrder.LITTLE_ENDIAN);
		bmp.put((byte) 'B').put((byte) 'M').putInt(bmp.capacity()).putInt(0).putInt(54).putInt(40).putInt(100)
				.putInt(50).putShort((short) 1).putShort((short) 24).position(54);
		File img = new File(app.getFilesDir(), "welfare.img");
		try (FileOutputStream out = new FileOutputStream(img)) {
			out.write(bmp.put(pixels).array());
		}
		online("offers", offers(1, 1, "file:" + img));
		BaseMain act = start(BaseMain.class);
		// Drops activities started during launch, so the next started activity is the one from the
		// click.
		shadowOf(app).clearNextStartedActivities();
		WelfareView v = show(act);
		// The image is cached under cache/large by its file name.
		assertTrue(new File(app.getCacheDir(), "large/welfare.img").isFile());
		// The bitmap is scaled to 3/4 of the screen width, within 1 px for rounding. For example,
		// a 480 px screen gives 360.
		assertEquals(act.getResources().getDisplayMetrics().widthPixels * 3 / 4, v.mWebBitmap.getWidth(), 1);
		assertSame(v.mWebBitmap, ((BitmapDrawable) v.mWebImgView.getDrawable()).getBitmap());
		v.mWebImgView.performClick();
		assertFalse(v.isShowing());
		assertEquals("http://offer.test/0", shadowOf(app).getNextStartedActivity().getDataString());
		assertEquals(1, MySDK.getSDK().get(act, "http://offer.test/0"));
		// With the source file gone, the dialog must still show. Closing it starts nothing.
		img.delete();
		v = show(act);
		v.mCloseImgView.performClick();
		assertFalse(v.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void failedImageAnswersOnTheUiThreadAndWidePortraitImagesFit() throws Exception {
		// The file does not exist, so loading fails and error is called.
		online("offers", offers(1, 1, "file:" + new File(app.getFilesDir(), "none.img")));
		BaseMain act = start(BaseMain.class);
		WelfareView v = new WelfareView(act);
		final Thread[] errorOn = {null};
		v.loadAD(act, new WelfareListener() {
			public void loaded() {
			}

			public void error() {
				errorOn[0] = Thread.currentThread();
			}

			public void click(Activity act, WelfareModel model) {
			}

			public void close() {
			}
		}, new WelfareModel(Configure.getSpotAds_simage(act).get(0)));
		// Polls for up to 100 × 50 ms = 5 s, idling the main looper each time so that a posted
		// callback can run.
		for (int i = 0; i < 100 && errorOn[0] == null; i++) {
			Thread.sleep(50);
			idle(0);
		}
		assertSame(Looper.getMainLooper().getThread(), errorOn[0]);
		int w = act.getResources().getDisplayMetrics().widthPixels;
		// A portrait image twice as tall as it is wide is still scaled to 3/4 of the screen width.
		v.mPicListener.loaded(Bitmap.createBitmap(w, w * 2, Bitmap.Config.ARGB_8888));
		assertEquals(w * 3 / 4, v.mWebBitmap.getWidth(), 1);
	}

	private static WelfareView show(BaseMain act) throws InterruptedException {
		WelfareManager.getInstance().showWelfareDialog(act);
		WelfareView v = WelfareManager.getInstance().view;
		for (int i = 0; i < 100 && !v.isShowing(); i++) {
			Thread.sleep(50);
			idle(0);
		}
		assertTrue(v.isShowing());
		return v;
	}
}
