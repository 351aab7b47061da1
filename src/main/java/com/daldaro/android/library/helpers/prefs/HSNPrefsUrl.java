package com.daldaro.android.library.helpers.prefs;

import android.content.Context;

import com.daldaro.android.library.HSNShop;
import com.daldaro.android.library.helpers.settings.HSNSettings;

public class HSNPrefsUrl {
	private static final String HSN_API_URL = "HSNApiUrl";

	/**
	 * The shop's base URL: the stored one, else the settings file's.
	 */
	public static String getHSNApiUrl() {
		return HSNShop.getContext().getSharedPreferences("HSNPrefsUrl", Context.MODE_PRIVATE)
				.getString(HSN_API_URL, HSNSettings.getSettingValue(HSN_API_URL, false));
	}
}
