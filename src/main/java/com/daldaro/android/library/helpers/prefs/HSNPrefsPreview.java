/*
 * Keeps the preview switch, the preview date and the A/B code in the HSNPrefsPreview preferences
 * file. HSNCookie reads the date and the code back as cookies.
 */
package com.daldaro.android.library.helpers.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldaro.android.library.HSNShop;

public class HSNPrefsPreview {
	private static final String IS_PREVIEW_ENABLED = "IsPreviewEnabled";
	private static final String PREVIEW_DATE = "PreviewDate";
	private static final String PREVIEW_AB_CODE = "PreviewABCode";

	public static void setIsPreviewEnabled(boolean isPreviewEnabled) {
		// apply() saves in the background; a read right after it already sees the new value in
		// memory.
		getPrefs().edit().putBoolean(IS_PREVIEW_ENABLED, isPreviewEnabled).apply();
	}

	public static String getPreviewDate() {
		// An unset date reads as "", never null.
		return getPrefs().getString(PREVIEW_DATE, "");
	}

	public static void setPreviewDate(String previewDate) {
		getPrefs().edit().putString(PREVIEW_DATE, previewDate).apply();
	}

	public static String getPreviewABCode() {
		return getPrefs().getString(PREVIEW_AB_CODE, "");
	}

	public static void setPreviewABCode(String previewABCode) {
		getPrefs().edit().putString(PREVIEW_AB_CODE, previewABCode).apply();
	}

	/**
	 * The file is looked up on each call through the app context from HSNShop.
	 */
	private static SharedPreferences getPrefs() {
		return HSNShop.getContext().getSharedPreferences("HSNPrefsPreview", Context.MODE_PRIVATE);
	}
}
