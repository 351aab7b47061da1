/*
 * True for null or a zero-length string; whitespace counts as text.
 */
package com.daldaro.android.library.helpers.api;

public class GenHlpr {
	public static boolean isStringEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
