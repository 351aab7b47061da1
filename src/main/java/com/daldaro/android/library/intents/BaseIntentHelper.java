/*
 * Wraps an intent without copying it, so each setter changes the caller's intent in place.
 * Subclasses add typed keys over the same _intent. Enums are stored as their constant names and
 * read back with valueOf.
 */
package com.daldaro.android.library.intents;

import android.content.Intent;

import com.daldaro.android.library.enumerator.LinkType;

/**
 * Reads and writes a screen's data as extras of its intent. Every getter has a non-null default.
 */
public class BaseIntentHelper {
	public static final String LINK_TYPE = "LinkType";
	public static final String IS_POPUP = "IsPopup";
	public static final String URL = "Url";

	/**
	 * Shared with subclasses, which put their own extras on it directly.
	 */
	protected final Intent _intent;

	public BaseIntentHelper(Intent intent) {
		_intent = intent;
	}

	public LinkType getLinkType() {
		String linkType = _intent.getStringExtra(LINK_TYPE);
		// A name that is not a LinkType constant makes valueOf throw IllegalArgumentException.
		return linkType == null ? LinkType.Unknown : LinkType.valueOf(linkType);
	}

	public void setLinkType(LinkType linkType) {
		_intent.putExtra(LINK_TYPE, linkType.name());
	}

	public boolean getIsPopup() {
		return _intent.getBooleanExtra(IS_POPUP, false);
	}

	public void setIsPopup(boolean isPopup) {
		_intent.putExtra(IS_POPUP, isPopup);
	}

	public String getUrl() {
		return getString(URL);
	}

	public void setUrl(String url) {
		_intent.putExtra(URL, url);
	}

	protected String getString(String key) {
		String value = _intent.getStringExtra(key);
		// A missing extra reads as "", so callers need no null check.
		return value == null ? "" : value;
	}
}
