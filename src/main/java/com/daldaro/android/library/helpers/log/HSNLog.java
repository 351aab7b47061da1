/*
 * Thin wrappers over android.util.Log. The Throwable form logs its message, or "null" when it has
 * none, along with the stack trace.
 */
package com.daldaro.android.library.helpers.log;

import android.util.Log;

public class HSNLog {
	public static void logDebugMessage2(String tag, String message) {
		Log.d(tag, message);
	}

	public static void logErrorMessage2(String tag, String message) {
		Log.e(tag, message);
	}

	public static void logErrorMessage2(String tag, Throwable throwable) {
		Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
	}
}
