package com.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.mellalor.nzqs.CmgameApplication;
import com.obvelia.jni.NativeCallJava;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		// setup() takes the activity through create, start and resume, so every test begins with a
		// resumed activity.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Earlier entries in the same test also match, so a test that needs only its own calls must
	 * clear the log first.
	 */
	private static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchSetsUpScreenSoundBillingAndAnalytics() {
		assertTrue(activity.getApplication() instanceof CmgameApplication);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The volume keys should act on the music stream.
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		assertTrue(logged("GameInterface", "initializeApp"));
		assertEquals(1, NativeCallJava.isMusicOn());
		assertTrue(logged("UMGameAgent", "setDebugMode false"));
		assertTrue(logged("UMGameAgent", "init"));
	}

	@Test
	public void pauseAndResumeReachAnalytics() {
		// Clearing drops the onResume logged during setup, so the assertFalse below sees only
		// calls made in this test.
		ShadowLog.clear();
		controller.pause();
		assertTrue(logged("UMGameAgent", "onPause"));
		assertFalse(logged("UMGameAgent", "onResume"));
		controller.resume();
		assertTrue(logged("UMGameAgent", "onResume"));
	}

	@Test
	public void musicIsOffWhenTheSettingWasOffAtLaunch() {
		// The flag is static and read at launch, so it is set before building the second activity
		// and restored in finally; otherwise later tests would start with music off.
		GameInterface.musicEnabled = false;
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			assertEquals(0, NativeCallJava.isMusicOn());
		} finally {
			GameInterface.musicEnabled = true;
		}
	}

	@Test
	public void toastShowsTheMessageLongOrShort() {
		NativeCallJava.toast("long", true);
		assertEquals("long", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		NativeCallJava.toast("short", false);
		assertEquals("short", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void knownPayIdBillsItsCodeAndTheGameGetsUnpaid() {
		NativeCallJava.showPay(3, 4, 1, 0, 0);
		assertTrue(logged("GameInterface", "doBilling 005, repeated: true"));
		assertTrue(logged("UMGameAgent", "pay money: 48.0, item: 005, number: 1, price: 10.0, source: 5"));
		// The result is delivered only once queued work runs, so the check must come after idling.
		idle();
		assertTrue(logged("game", "javaResult pageId: 3, orderId: 4, callId: 1, result: 1"));
	}

	@Test
	public void unknownPayIdAnswersDoneWithoutBilling() {
		// Pay id 2 bills nothing, and result 0 is reported without any doBilling log entry.
		NativeCallJava.showPay(3, 4, 2, 0, 0);
		idle();
		assertTrue(ShadowLog.getLogsForTag("GameInterface").stream().noneMatch(i -> i.msg.startsWith("doBilling")));
		assertTrue(logged("game", "javaResult pageId: 3, orderId: 4, callId: 2, result: 0"));
	}

	@Test
	public void payCallbackTurnsSuccessIntoZeroAndCancelIntoOne() {
		// The callback takes page, order and call ids from these statics, so they are set directly
		// rather than through showPay.
		NativeCallJava._pageId = 5;
		NativeCallJava._orderId = 6;
		NativeCallJava.iPayID = 7;
		NativeCallJava.payCallback.onResult(1, "005", null);
		idle();
		assertTrue(logged("game", "javaResult pageId: 5, orderId: 6, callId: 7, result: 0"));
		NativeCallJava.payCallback.onResult(3, "005", null);
		idle();
		assertTrue(logged("game", "javaResult pageId: 5, orderId: 6, callId: 7, result: 1"));
	}

	@Test
	public void exitAsksAndOnlyConfirmingFinishes() {
		// cocosExit returns 1 at once and shows the exit dialog; the outcome depends on the button
		// pressed later.
		assertEquals(1, NativeCallJava.cocosExit());
		// Cancel must leave the activity running and the process alive.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		NativeCallJava.cocosExit();
		// Confirming finishes the activity and kills this process.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void logHooksLogTheLogIdAndExitOnTheHandler() {
		// The fourth argument, 42, is the value logged as logId.
		NativeCallJava.doLog(1, 2, 42, 0, 0);
		assertTrue(logged("NativeCallJava", "===== NativeCallJava.doLog logId 42"));
		NativeCallJava.onExit(1, 2, 3);
		// onExit does its logging in a posted task, so nothing appears before idling.
		assertFalse(logged("NativeCallJava", "===== NativeCallJava.onExit"));
		idle();
		assertTrue(logged("NativeCallJava", "===== NativeCallJava.onExit"));
	}
}
