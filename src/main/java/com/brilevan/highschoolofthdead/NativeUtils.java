/*
 * Declares static methods implemented in native code that receive purchase success, failure or
 * cancellation by index, and a coin result.
 */
package com.brilevan.highschoolofthdead;

public class NativeUtils {

	public static native void  iapResultSuccess(int index);
	public static native void  iapResultFailed(int index);
	public static native void  iapResultCancel(int index);
	
	public static native void  lt_moreGameCoinsSuccess(int result);
	
}
