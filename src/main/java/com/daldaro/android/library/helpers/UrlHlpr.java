package com.daldaro.android.library.helpers;

import android.net.Uri;

import com.daldaro.android.library.helpers.prefs.HSNPrefsUrl;

import java.util.List;

public class UrlHlpr {

	/**
	 * The mobile base URL + path; an absolute http(s) URL is returned as it is.
	 */
	public static String addBaseMobileApiUrl(String path) {
		if (path == null) {
			path = "";
		}
		String lower = path.toLowerCase();
		if (lower.startsWith("http://") || lower.startsWith("https://")) {
			return path;
		}
		String base = HSNPrefsUrl.getHSNApiUrl();
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		return path.startsWith("/") ? base + path : base + "/" + path;
	}

	/**
	 * The last all-digit path segment of a URL whose path has a product(s) segment; else 0.
	 */
	public static int getWebPID(String url) {
		if (url == null) {
			return 0;
		}
		List<String> segments = Uri.parse(url).getPathSegments();
		boolean isProduct = false;
		int webPID = 0;
		for (String segment : segments) {
			if (segment.equalsIgnoreCase("product") || segment.equalsIgnoreCase("products")) {
				isProduct = true;
			} else if (segment.matches("[0-9]+")) {
				try {
					webPID = Integer.parseInt(segment);
				} catch (NumberFormatException e) {
					webPID = 0;
				}
			}
		}
		return isProduct ? webPID : 0;
	}

	/**
	 * True when the URL is on the mobile base URL's host.
	 */
	public static boolean isMobileHSNLink(String url) {
		if (url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		String baseHost = Uri.parse(HSNPrefsUrl.getHSNApiUrl()).getHost();
		return host != null && host.equalsIgnoreCase(baseHost);
	}
}
