/*
 * Carries the product zoom screen's data: a product id, an image list, an image name and an image
 * size choice. The id and image name use WebViewIntentHelper's keys, so an intent made for a web
 * view can be read here.
 */
package com.daldaro.android.library.intents;

import android.content.Intent;

public class ProdZoomIntentHlpr extends BaseIntentHelper {
	public static final String IMAGE_LIST = "ImageList";
	public static final String CHANGE_IMAGE_SIZE = "ChangeImageSize";

	public ProdZoomIntentHlpr(Intent intent) {
		super(intent);
	}

	public int getWebPID() {
		// Unlike WebViewIntentHelper.getWebPID(), this reads only the extra and returns 0 when it
		// is missing, never the id in the URL.
		return _intent.getIntExtra(WebViewIntentHelper.WEB_PID, 0);
	}

	public void setWebPID(int webPID) {
		_intent.putExtra(WebViewIntentHelper.WEB_PID, webPID);
	}

	public String getImageList() {
		return getString(IMAGE_LIST);
	}

	public void setImageList(String imageList) {
		_intent.putExtra(IMAGE_LIST, imageList);
	}

	public String getImageName() {
		return getString(WebViewIntentHelper.IMAGE_NAME);
	}

	public void setImageName(String imageName) {
		_intent.putExtra(WebViewIntentHelper.IMAGE_NAME, imageName);
	}

	public String getChangeImageSize() {
		return getString(CHANGE_IMAGE_SIZE);
	}

	public void setChangeImageSize(String imageSize) {
		_intent.putExtra(CHANGE_IMAGE_SIZE, imageSize);
	}
}
