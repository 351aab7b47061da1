/*
 * Holds the running application in one static field and forwards each getter to it. Every getter
 * but getContext dereferences that field, so calling them before setApp throws
 * NullPointerException, while getContext just returns null.
 */
package com.daldaro.android.library;

import android.content.Context;

import com.daldaro.android.library.enumerator.DeviceType;
import com.daldaro.android.library.helpers.act.HSNAct;

/**
 * Static access to the running app, set by HSNShopApp2.onCreate.
 */
public class HSNShop {
	private static HSNShopApp2 _app = null;

	static void setApp(HSNShopApp2 app) {
		_app = app;
	}

	public static Context getContext() {
		return _app;
	}

	public static DeviceType getDeviceType() {
		return _app.getDeviceType2();
	}

	public static HSNAct.AppNewActivityListener getAppNewActivityListener() {
		return _app.getAppNewActivityListener2();
	}

	public static String getFullScreenVideoActivityClassName() {
		return _app.getFullScreenVideoActivtiyClassName2();
	}

	public static String getSearchSuggestionProviderAuthority() {
		return _app.getSearchSuggestionProviderAuthority2();
	}
}
