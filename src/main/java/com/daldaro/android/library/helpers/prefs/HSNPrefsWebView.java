/*
 * Each getter reads one web view debug switch or the debug server URL from the HSNPrefsWebView
 * preferences file. An unset key gives false or an empty string, and this class defines no
 * setters.
 */
package com.daldaro.android.library.helpers.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldaro.android.library.HSNShop;

public class HSNPrefsWebView {

	public static boolean getIsWebViewLogging() {
		return getPrefs().getBoolean("IsWebViewLogging", false);
	}

	public static boolean getShowPDSwitch() {
		return getPrefs().getBoolean("ShowPDSwitch", false);
	}

	public static boolean getShowWebViewHtml2() {
		return getPrefs().getBoolean("ShowWebViewHtml2", false);
	}

	public static boolean getIsWebViewDebugHtml() {
		return getPrefs().getBoolean("IsWebViewDebugHtml", false);
	}

	public static String getDebugHtmlServerUrl() {
		return getPrefs().getString("DebugHtmlServerUrl", "");
	}

	public static boolean getIsChromeRemoteDebugging() {
		return getPrefs().getBoolean("IsChromeRemoteDebugging", false);
	}

	/**
	 * The file is fetched on each call through the app context from HSNShop.
	 */
	private static SharedPreferences getPrefs() {
		return HSNShop.getContext().getSharedPreferences("HSNPrefsWebView", Context.MODE_PRIVATE);
	}
}
