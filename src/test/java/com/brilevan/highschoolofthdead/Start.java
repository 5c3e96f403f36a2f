/*
 * Prints a walk-through instead of asserting. It builds the activity, orders each index from the
 * shop property, and opens and closes the circle dialog. It then prints what the game was told and
 * the device info. After each step the main looper is idled, so posted billing answers land before
 * the dialog state is printed.
 */
package com.brilevan.highschoolofthdead;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the activity as Android would and does the game's part, buying the shop indexes
 * given as -Dshop=3,18. Not a test; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		HighSchoolOfTheDead activity = Robolectric.buildActivity(HighSchoolOfTheDead.class).setup().get();
		step("started " + activity.getPackageName());
		// With no property, the empty string splits to one blank entry, which is skipped; entries
		// are trimmed, so "3, 18" works, but a non-number throws NumberFormatException.
		for (String index : System.getProperty("shop", "").split(",")) {
			if (index.isBlank()) continue;
			HighSchoolOfTheDead.iapRequest(Integer.parseInt(index.trim()));
			step("iapRequest(" + index.trim() + ")");
		}
		HighSchoolOfTheDead.showProgressDialog_Circle();
		step("showProgressDialog_Circle");
		HighSchoolOfTheDead.closeProgressDialog_Circle();
		step("closeProgressDialog_Circle");
		ShadowLog.getLogsForTag("game").forEach(item -> System.out.println("game was told: " + item.msg));
		System.out.println("device info: " + HighSchoolOfTheDead.getDeviceInfo(activity));
	}

	private static void step(String what) {
		shadowOf(getMainLooper()).idle();
		System.out.println(what + "; wait dialog showing: " + ShadowDialog.getLatestDialog().isShowing());
	}
}
