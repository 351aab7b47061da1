package com.daldaro.android.library.models.products;

import android.net.Uri;

import com.daldaro.android.library.constants.SettingConstants;
import com.daldaro.android.library.helpers.settings.HSNSettings;

/**
 * A product image by name on the image server.
 */
public class ProductDetailImage {
	private final String _imageName;

	public ProductDetailImage(String imageName) {
		_imageName = imageName;
	}

	public String getImageName() {
		return _imageName;
	}

	/** The image's URL at the given size (a pixel count); the size joins a query string that the name has. */
	public String getUrl(String size) {
		String server = HSNSettings.getSettingValue(SettingConstants.SETTING_IMAGE_SERVER_01_KEY_VALUE, false);
		int query = _imageName.indexOf('?');
		String path = query < 0 ? _imageName : _imageName.substring(0, query);
		return server + "/" + Uri.encode(path, "/") + (query < 0 ? "?" : _imageName.substring(query) + "&") + "size=" + size;
	}
}
