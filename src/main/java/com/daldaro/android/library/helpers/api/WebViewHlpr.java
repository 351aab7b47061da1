/*
 * Wraps one WebView to set it up for the app's pages. An instance turns on JavaScript and DOM
 * storage, passes pause and resume to the view, and loads URLs with the headers from HttpHlpr. Its
 * chrome client catches JavaScript alerts that start with one of two prefixes. The static checks
 * take a URL the page is about to open. When it matches the shop's base URL or a fragment from the
 * settings, they open a native screen through LinkHlpr and return true.
 */
package com.daldaro.android.library.helpers.api;

import android.content.Context;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.daldaro.android.library.constants.SettingConstants;
import com.daldaro.android.library.enumerator.LinkType;
import com.daldaro.android.library.helpers.link.LinkHlpr;
import com.daldaro.android.library.helpers.log.HSNLog;
import com.daldaro.android.library.helpers.prefs.HSNPrefsUrl;
import com.daldaro.android.library.helpers.settings.HSNSettings;
import com.daldaro.android.library.intents.WebViewIntentHelper;
import com.daldaro.android.library.widgets.popups.HSNAlert;

public class WebViewHlpr {
	private static final String LOG_TAG = "WebViewHlpr";
	/**
	 * An alert message that starts with this prefix carries page HTML; the prefix is cut off
	 * before the rest is shown in an HSNAlert.
	 */
	private static final String HTML_SOURCE_PREFIX = "HSN_HTML_SOURCE:=";
	/**
	 * An alert message that starts with this prefix is debug-logged without the prefix and is
	 * never shown.
	 */
	private static final String TESTING_LOG_PREFIX = "HSN_TESTING_LOG:=";

	private final WebView _webView;

	private WebViewHlpr(WebView webView) {
		_webView = webView;
	}

	public static WebViewHlpr newInstance(WebView webView) {
		return new WebViewHlpr(webView);
	}

	public void setupWebSettings() {
		WebSettings settings = _webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}

	/**
	 * Alerts sent by View HTML (shows the HTML) and the testing log (logs it); others as usual.
	 */
	public WebChromeClient getWebChromeClient() {
		return new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// A null message is checked first, so it skips both prefixes and gets the default
				// handling.
				if (message != null && message.startsWith(HTML_SOURCE_PREFIX)) {
					new HSNAlert(true, view.getContext(), "HTML Source", message.substring(HTML_SOURCE_PREFIX.length()));
				} else if (message != null && message.startsWith(TESTING_LOG_PREFIX)) {
					HSNLog.logDebugMessage2(LOG_TAG, message.substring(TESTING_LOG_PREFIX.length()));
				} else {
					return super.onJsAlert(view, url, message, result);
				}
				// Confirming releases the page script, which waits on the alert; returning true
				// tells the WebView not to show its own dialog.
				result.confirm();
				return true;
			}
		};
	}

	public void onPause() {
		_webView.onPause();
	}

	public void onResume() {
		_webView.onResume();
	}

	public void loadUrl(String url) {
		// A null URL is ignored, not loaded.
		if (url != null) {
			_webView.loadUrl(url, HttpHlpr.getHeaders());
		}
	}

	/**
	 * A Goto to the mobile home page opens the native home; true when so handled.
	 */
	public static boolean isGotoOverride(Context context, String url) {
		// Case is ignored and one trailing slash is dropped on each side, so "Host/Path/" matches
		// "host/path".
		if (url == null || !stripSlash(url).equalsIgnoreCase(stripSlash(HSNPrefsUrl.getHSNApiUrl()))) {
			return false;
		}
		// The home screen gets a fresh intent, so nothing from the URL is passed on.
		LinkHlpr.processLink(context, LinkType.HomeLink, false, new Intent());
		return true;
	}

	/**
	 * A URL holding a fragment of setting MissingGAPOverrides opens as a web view link; true when so.
	 */
	public static boolean isMissingGap(Context context, String url) {
		// The setting is a comma-separated list. Empty entries, as from ",," or a trailing comma,
		// are skipped because every URL contains the empty string.
		String overrides = HSNSettings.getSettingValue(SettingConstants.SETTING_MISSING_GAP_OVERRIDES_KEY_VALUE, false);
		for (String fragment : overrides.split(",")) {
			if (fragment.length() > 0 && url.contains(fragment)) {
				Intent intent = new Intent();
				// The first fragment that matches wins, and the whole URL, not the fragment, goes
				// to the web view screen.
				new WebViewIntentHelper(intent).setUrl(url);
				LinkHlpr.processLink(context, LinkType.WebViewLink, false, intent);
				return true;
			}
		}
		return false;
	}

	private static String stripSlash(String url) {
		// Only one slash is removed: "a//" becomes "a/".
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}
}
