package com.daldaro.android.library.helpers.cookie;

import android.webkit.CookieManager;

import com.daldaro.android.library.helpers.api.GenHlpr;
import com.daldaro.android.library.helpers.prefs.HSNPrefsPreview;

public class HSNCookie {

	/**
	 * Puts the stored preview date and A/B code, when set, as cookies on the URL.
	 */
	public static void updateUrlCookieStore(String url) {
		String previewDate = HSNPrefsPreview.getPreviewDate();
		String abCode = HSNPrefsPreview.getPreviewABCode();
		CookieManager cookieManager = CookieManager.getInstance();
		if (!GenHlpr.isStringEmpty(previewDate)) {
			cookieManager.setCookie(url, "m.previewdate=" + previewDate);
		}
		if (!GenHlpr.isStringEmpty(abCode)) {
			cookieManager.setCookie(url, "m.abtestid=" + abCode);
		}
	}
}
