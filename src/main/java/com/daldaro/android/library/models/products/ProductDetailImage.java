package com.daldaro.android.library.models.products;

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

	/** The image's URL at the given size (a pixel count). */
	public String getUrl(String size) {
		String server = HSNSettings.getSettingValue(SettingConstants.SETTING_IMAGE_SERVER_01_KEY_VALUE, false);
		return server + "/" + _imageName + "?size=" + size;
	}
}
