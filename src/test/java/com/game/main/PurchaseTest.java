package com.game.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.callevex.manager.RewardSdk;
import com.util.JsUtil;
import com.util.PaySave;
import com.zl.properties.ICall;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public class PurchaseTest extends ShellTest {
	public static class Two extends BaseMain {
		static boolean paid;

		@Override
		public IPay getPay2() {
			return new IPay(this) {
				public int getPayType() {
					return 9;
				}

				public void action(int code, ICall call) {
					answer(call, code, paid);
				}
			};
		}
	}

	private String url() {
		return shadowOf(app).getNextStartedActivity().getDataString();
	}

	/** Starts BaseMain with the SIM operator sim and pays 5; the stand-in logging under tag must take it. */
	private void paysVia(String sim, String tag) {
		ActivityController<BaseMain> c = Robolectric.buildActivity(BaseMain.class);
		shadowOf(c.get().getSystemService(TelephonyManager.class)).setSimOperator(sim);
		c.setup();
		ShadowLog.clear();
		JsUtil.callPay(5);
		assertFalse(sim + " " + tag, ShadowLog.getLogsForTag(tag).isEmpty());
	}

	@Test
	public void purchaseAnswersGameAndSavesLog() throws Exception {
		channel("test");
		PayTest.paid = true;
		start(BaseMain.class);
		JsUtil.callPay(5);
		assertEquals(asList("cpp_Calljs(5,1)"), scripts());
		String log = new String(Files.readAllBytes(app.getFileStreamPath(PaySave.FILE).toPath()));
		assertTrue(log, log.contains(",true,0,"));
	}

	@Test
	public void unlocksAnswerGame() {
		channel("test");
		PayTest.paid = true;
		online("taskActionId", "7", "offers", offers(1, 1, null));
		start(BaseMain.class);
		JsUtil.callPay(10002);
		assertEquals("market://details?id=" + app.getPackageName(), url());
		idle(3);
		JsUtil.callPay(10003);
		assertEquals("pay 7 paid:true", ShadowLog.getLogsForTag("PayTest").get(0).msg);
		idle(3);
		JsUtil.callPay(10004);
		assertEquals("http://offer.test/0", url());
		assertEquals(asList("cpp_Calljs(10002,1)", "cpp_Calljs(10003,1)", "cpp_Calljs(10004,1)"), scripts());
	}

	@Test
	public void rewardVideoAnswersGame() {
		start(BaseMain.class);
		RewardSdk.completed = true;
		JsUtil.callPay(2200);
		RewardSdk.completed = false;
		JsUtil.callPay(1999);
		assertEquals(asList("cpp_Calljs(2200,1)", "cpp_Calljs(1999,0)"), scripts());
	}

	@Test
	public void payChannelChoice() {
		paysVia("", "GameInterface");
		paysVia("46011", "EgamePay");
		paysVia("46006", "Utils");
		online("defaultPay", "wo");
		paysVia("", "Utils");
		channel("ai");
		online("isPaySingle", "on");
		paysVia("46000", "EgamePay");
		channel("test");
		paysVia("46000", "PayTest");
	}

	@Test
	public void secondRequestWithin3sDropped() {
		channel("test");
		start(BaseMain.class);
		JsUtil.callPay(5);
		JsUtil.callPay(6);
		JsUtil.callPay(10002);
		idle(3);
		JsUtil.callPay(7);
		assertEquals(asList("cpp_Calljs(5,0)", "cpp_Calljs(7,0)"), scripts());
	}

	@Test
	public void failureRetriesOnPay2ThenShowsWelfare() throws Exception {
		File pic = new File(app.getFilesDir(), "pic.img");
		// a 1x1 BMP: PNG or JPEG bytes would make URL.getContent() return an image, not a stream
		ByteBuffer b = ByteBuffer.allocate(58).order(ByteOrder.LITTLE_ENDIAN).put((byte) 'B').put((byte) 'M');
		b.putInt(58).putInt(0).putInt(54).putInt(40).putInt(1).putInt(1).putShort((short) 1).putShort((short) 24);
		Files.write(pic.toPath(), b.array());
		online("offers", offers(1, 1, "file:" + pic.getPath()));
		channel("test");
		Two.paid = true;
		start(Two.class);
		JsUtil.callPay(5);
		idle(3);
		Two.paid = false;
		JsUtil.callPay(6);
		assertEquals(asList("cpp_Calljs(5,1)", "cpp_Calljs(6,0)"), scripts());
		for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof WelfareView); i++) {
			Thread.sleep(50);
			idle(0);
		}
		assertTrue(ShadowDialog.getLatestDialog() instanceof WelfareView && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unlockFailures() {
		start(BaseMain.class);
		JsUtil.callPay(10003);
		idle(3);
		JsUtil.callPay(10004);
		assertEquals(asList("cpp_Calljs(10004,0)"), scripts());
	}
}
