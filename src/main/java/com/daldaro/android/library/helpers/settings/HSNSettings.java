package com.daldaro.android.library.helpers.settings;

import com.daldaro.android.library.HSNShop;
import com.daldaro.android.library.helpers.log.HSNLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings file, assets/settings.properties. On the device a Java System property of the
 * same name overrides a setting (a test or the start points the service addresses at this machine).
 */
public class HSNSettings {
	private static final String LOG_TAG = "HSNSettings";
	private static Properties _settings = null;

	/**
	 * Returns the setting's value; when the key is absent, the given boolean as text.
	 */
	public static String getSettingValue(String key, boolean defaultValue) {
		String value = System.getProperty(key);
		if (value == null) {
			value = getSettings().getProperty(key, String.valueOf(defaultValue));
		}
		return value;
	}

	private static synchronized Properties getSettings() {
		if (_settings == null) {
			_settings = new Properties();
			try (InputStream in = HSNShop.getContext().getAssets().open("settings.properties")) {
				_settings.load(in);
			} catch (IOException e) {
				HSNLog.logErrorMessage2(LOG_TAG, e);
			}
		}
		return _settings;
	}
}
