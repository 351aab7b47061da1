/*
 * Performs plain blocking GETs that tag each request with the app and device type headers and
 * return the body as UTF-8 text.
 */
package com.daldaro.android.library.helpers.api;

import com.daldaro.android.library.HSNShop;
import com.daldaro.android.library.exceptions.DataException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpHlpr {
	private static final int TIMEOUT_MS = 10000;

	/**
	 * The native headers sent with mobile URLs: the app and its device type.
	 */
	public static Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-Native-App", "Android");
		// Needs the app registered with HSNShop first; before that, getDeviceType throws
		// NullPointerException.
		headers.put("X-Device-Type", HSNShop.getDeviceType().name());
		return headers;
	}

	/**
	 * GETs the URL with the native headers. A failed connection throws IOException; an error answer
	 * throws DataException.
	 */
	public static String getString(String url) throws IOException, DataException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			for (Map.Entry<String, String> header : getHeaders().entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			int code = connection.getResponseCode();
			// Integer division keeps only the hundreds digit: 204/100 is 2 and passes, while
			// 304/100 is 3 and throws DataException.
			if (code / 100 != 2) {
				throw new DataException("HTTP " + code + " from " + url);
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				// read blocks until at least one byte arrives and returns -1 at the end of the
				// stream, which ends the loop.
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			}
		} finally {
			connection.disconnect();
		}
	}
}
