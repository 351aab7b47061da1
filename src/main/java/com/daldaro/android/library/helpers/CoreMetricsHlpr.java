package com.daldaro.android.library.helpers;

import android.content.Context;

import com.daldaro.android.library.helpers.api.GenHlpr;
import com.daldaro.android.library.helpers.log.HSNLog;
import com.daldaro.android.library.helpers.settings.HSNSettings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends page views to the metrics address (setting CoreMetricsUrl).
 */
public class CoreMetricsHlpr {
	private static final String LOG_TAG = "CoreMetricsHlpr";
	private static final int TIMEOUT_MS = 10000;

	/**
	 * GETs {CoreMetricsUrl}?ci=..&pi=..&cg=..&ab=.. on a background thread; failures are only logged.
	 */
	public static void recordCoreMetricsPageView(Context context, String pageId, String categoryId, String abAttribute) {
		final String baseUrl = HSNSettings.getSettingValue("CoreMetricsUrl", false);
		// An absent setting comes back as "false".
		if (GenHlpr.isStringEmpty(baseUrl) || !baseUrl.startsWith("http")) {
			HSNLog.logDebugMessage2(LOG_TAG, "No CoreMetricsUrl; page view not sent: " + pageId);
			return;
		}
		final String url;
		try {
			url = baseUrl + (baseUrl.contains("?") ? "&" : "?")
					+ "ci=" + encode(HSNSettings.getSettingValue("CoreMetricsClientID", false))
					+ "&pi=" + encode(pageId) + "&cg=" + encode(categoryId) + "&ab=" + encode(abAttribute);
		} catch (UnsupportedEncodingException e) {
			HSNLog.logErrorMessage2(LOG_TAG, e);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				sendPageView(url);
			}
		}, "CoreMetricsPageView").start();
	}

	private static void sendPageView(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			int code = connection.getResponseCode();
			if (code / 100 != 2) {
				HSNLog.logDebugMessage2(LOG_TAG, "Page view answered HTTP " + code);
			}
		} catch (IOException e) {
			HSNLog.logErrorMessage2(LOG_TAG, e);
		} catch (RuntimeException e) {
			HSNLog.logErrorMessage2(LOG_TAG, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
