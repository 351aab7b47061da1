package com.daldaro.android.library.helpers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlEncodingHlpr {

	/**
	 * URL-decodes UTF-8 text; null gives "", a malformed escape gives the text unchanged.
	 */
	public static String removeUrlEncoding(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (IllegalArgumentException | UnsupportedEncodingException e) {
			return value;
		}
	}
}
