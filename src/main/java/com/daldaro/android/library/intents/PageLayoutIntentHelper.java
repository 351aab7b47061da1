/*
 * Adds a page layout, held as JSON text, to the refinement extras. A missing one reads as "".
 */
package com.daldaro.android.library.intents;

import android.content.Intent;

public class PageLayoutIntentHelper extends RefinementIntentHelper {
	public static final String PAGE_LAYOUT = "PageLayout";

	public PageLayoutIntentHelper(Intent intent) {
		super(intent);
	}

	public String getPageLayout() {
		return getString(PAGE_LAYOUT);
	}

	public void setPageLayout(String pageLayoutJson) {
		_intent.putExtra(PAGE_LAYOUT, pageLayoutJson);
	}
}
