/*
 * Names the extras a web view screen reads. These are the page as a URL or raw HTML; flags for
 * HTML, the testing log and product pages; the product id and image name; and two stack counters.
 * LinkHlpr uses it to set IsPd and a StackCount one above the calling screen's.
 */
package com.daldaro.android.library.intents;

import android.content.Intent;

import com.daldaro.android.library.helpers.UrlHlpr;

public class WebViewIntentHelper extends BaseIntentHelper {
	public static final String IS_HTML = "IsHtml";
	public static final String HTML = "Html";
	public static final String IS_TESTING_LOG = "IsTestingLog";
	public static final String IS_PD = "IsPd";
	public static final String WEB_PID = "WebPID";
	public static final String IMAGE_NAME = "ImageName";
	public static final String STACK_COUNT = "StackCount";
	public static final String STACK_GO_BACK_COUNT = "StackGoBackCount";

	public WebViewIntentHelper(Intent intent) {
		super(intent);
	}

	public boolean getIsHtml() {
		return _intent.getBooleanExtra(IS_HTML, false);
	}

	public void setIsHtml(boolean isHtml) {
		_intent.putExtra(IS_HTML, isHtml);
	}

	public String getHtml() {
		return getString(HTML);
	}

	public void setHtml(String html) {
		_intent.putExtra(HTML, html);
	}

	public boolean getIsTestingLog() {
		return _intent.getBooleanExtra(IS_TESTING_LOG, false);
	}

	public boolean getIsPd() {
		return _intent.getBooleanExtra(IS_PD, false);
	}

	public void setIsPd(boolean isPd) {
		_intent.putExtra(IS_PD, isPd);
	}

	/**
	 * The product id stored in the intent, else the one in its URL (0 when neither has one).
	 */
	public int getWebPID() {
		int webPID = _intent.getIntExtra(WEB_PID, 0);
		// A WebPID extra of 0 or less is ignored and the id comes from UrlHlpr.getWebPID on the
		// URL; with no Url extra, "" is passed there.
		return webPID > 0 ? webPID : UrlHlpr.getWebPID(getUrl());
	}

	public String getImageName() {
		return getString(IMAGE_NAME);
	}

	public int getStackCount() {
		// 0 when unset; LinkHlpr adds one to this for a screen that was not opened as a web view.
		return _intent.getIntExtra(STACK_COUNT, 0);
	}

	public void setStackCount(int stackCount) {
		_intent.putExtra(STACK_COUNT, stackCount);
	}

	public int getStackGoBackCount() {
		return _intent.getIntExtra(STACK_GO_BACK_COUNT, 0);
	}

	public void setStackGoBackCount(int stackGoBackCount) {
		_intent.putExtra(STACK_GO_BACK_COUNT, stackGoBackCount);
	}

	/**
	 * True once the intent was made to show a page: it has a URL or HTML.
	 */
	public boolean getIsWebViewIntent() {
		// Only the key's presence counts, so an empty or null value put under either key still
		// gives true.
		return _intent.hasExtra(URL) || _intent.hasExtra(HTML);
	}
}
