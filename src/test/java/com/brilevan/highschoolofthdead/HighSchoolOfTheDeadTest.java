/*
 * Runs HighSchoolOfTheDead under Robolectric with the billing and native stubs in place. Each test
 * builds a fresh activity. Main-looper work is run with idle() because the stubbed SDK posts its
 * answers instead of calling back at once. What the game was told is read back from the "game" log
 * tag that ShadowNativeUtils writes. The latest dialog is taken to be the wait dialog throughout.
 */
package com.brilevan.highschoolofthdead;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.stream.Collectors;

import mm.purchasesdk.Purchase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HighSchoolOfTheDeadTest {
	private HighSchoolOfTheDead activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(HighSchoolOfTheDead.class).setup().get();
	}

	/**
	 * Returns whichever dialog was created last, so any dialog opened after the wait dialog would
	 * be the one checked.
	 */
	private static Dialog waitDialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static List<String> game() {
		// Keeps only the message text, in call order, such as "iapResultFailed(3)".
		return ShadowLog.getLogsForTag("game").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void startShowsWaitDialogUntilBillingIsSetUp() {
		assertEquals("com.brilevan.highschoolofthdead", activity.getPackageName());
		assertEquals("\u8bf7\u7a0d\u5019...", shadowOf((ProgressDialog) waitDialog()).getMessage());
		// The stub posts onInitFinish and setup() runs posted main-looper work, so the listener
		// has closed the dialog by this point.
		assertFalse(waitDialog().isShowing());
	}

	@Test
	public void unpaidOrdersTellTheGameTheyFailed() {
		HighSchoolOfTheDead.iapRequest(3);
		// Runs the stub's posted onOrderFinish(ORDER_FAILED); without it neither the dialog close
		// nor the game call has happened yet.
		shadowOf(getMainLooper()).idle();
		assertFalse(waitDialog().isShowing());
		HighSchoolOfTheDead.iapRequest(18);
		shadowOf(getMainLooper()).idle();
		// Each failure carries the index it was requested with, so the listener, which reads
		// nShopIndex, must see 3 and then 18.
		assertEquals(List.of("iapResultFailed(3)", "iapResultFailed(18)"), game());
	}

	@Test
	public void listenerTellsPaidAndCancelledForCurrentShopIndex() {
		// The listener reads this static when an order ends, so setting it here stands in for
		// iapRequest; no idle is needed because the callbacks are called directly.
		HighSchoolOfTheDead.nShopIndex = 5;
		activity.listener.onOrderFinish(Purchase.ORDER_PAID);
		activity.listener.onOrderFinish(Purchase.ORDER_CANCELLED);
		assertEquals(List.of("iapResultSuccess(5)", "iapResultCancel(5)"), game());
	}

	@Test
	public void circleDialogShowsAndCloses() {
		HighSchoolOfTheDead.showProgressDialog_Circle();
		shadowOf(getMainLooper()).idle();
		assertTrue(waitDialog().isShowing());
		HighSchoolOfTheDead.closeProgressDialog_Circle();
		shadowOf(getMainLooper()).idle();
		assertFalse(waitDialog().isShowing());
		// Shows the circle dialog while a second activity exists, then expects destroying that
		// activity to leave the latest dialog closed.
		ActivityController<HighSchoolOfTheDead> next = Robolectric.buildActivity(HighSchoolOfTheDead.class).setup();
		HighSchoolOfTheDead.showProgressDialog_Circle();
		shadowOf(getMainLooper()).idle();
		next.destroy();
		assertFalse(waitDialog().isShowing());
	}

	@Test
	public void deviceInfoTakesDeviceIdThenMac() throws Exception {
		TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
		shadowOf(tm).setDeviceId("867530900000001");
		JSONObject info = new JSONObject(HighSchoolOfTheDead.getDeviceInfo(activity));
		assertEquals("867530900000001", info.getString("device_id"));
		// With no device id set, device_id is expected to fall back to the mac value.
		shadowOf(tm).setDeviceId(null);
		info = new JSONObject(HighSchoolOfTheDead.getDeviceInfo(activity));
		assertEquals(info.getString("mac"), info.getString("device_id"));
	}

	@Test
	public void deviceInfoIsNullWithoutServices() {
		// Every service lookup gives null here; getDeviceInfo is expected to answer null rather
		// than throw.
		Context none = new ContextWrapper(activity) {
			@Override
			public Object getSystemService(String name) {
				return null;
			}
		};
		assertNull(HighSchoolOfTheDead.getDeviceInfo(none));
	}
}
