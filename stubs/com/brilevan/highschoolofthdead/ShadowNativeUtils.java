package com.brilevan.highschoolofthdead;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library under Robolectric: it logs each call the game receives,
 * with its argument, under the tag "game".
 */
@Implements(NativeUtils.class)
public class ShadowNativeUtils {
	@Implementation
	protected static void iapResultSuccess(int index) {
		Log.i("game", "iapResultSuccess(" + index + ")");
	}

	@Implementation
	protected static void iapResultFailed(int index) {
		Log.i("game", "iapResultFailed(" + index + ")");
	}

	@Implementation
	protected static void iapResultCancel(int index) {
		Log.i("game", "iapResultCancel(" + index + ")");
	}
}
