/*
 * Builds a tracking GET URL from two settings and the page's ids, then fires it on a new thread
 * and ignores the response body.
 */
package com.daldaro.android.library.helpers;

import android.content.Context;
import android.net.Uri;

import com.daldaro.android.library.constants.SettingConstants;
import com.daldaro.android.library.exceptions.DataException;
import com.daldaro.android.library.helpers.api.HttpHlpr;
import com.daldaro.android.library.helpers.log.HSNLog;
import com.daldaro.android.library.helpers.settings.HSNSettings;

import java.io.IOException;

/**
 * Sends page views to the metrics address (setting CoreMetricsUrl).
 */
public class CoreMetricsHlpr {
	private static final String LOG_TAG = "CoreMetricsHlpr";

	/**
	 * Sends the page view off the main thread; failures are only logged.
	 */
	public static void recordCoreMetricsPageView(Context context, String pageId, String categoryId, String abAttribute) {
		// Each query value is URL-encoded, but the base address is used as stored. For example, a
		// pageId of "home page" becomes pi=home%20page.
		final String url = HSNSettings.getSettingValue("CoreMetricsUrl", false)
				+ "?ci=" + Uri.encode(HSNSettings.getSettingValue(SettingConstants.SETTING_CORE_METRICS_CLIENT_ID_KEY_VALUE, false))
				+ "&pi=" + Uri.encode(pageId) + "&cg=" + Uri.encode(categoryId) + "&ab=" + Uri.encode(abAttribute);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpHlpr.getString(url);
				} catch (IOException | DataException e) {
					HSNLog.logErrorMessage2(LOG_TAG, e);
				}
			}
		}).start();
	}
}
