package com.daldaro.android.library.activities.tablet;

import android.content.Intent;

import com.daldaro.android.library.intents.WebViewIntentHelper;

/**
 * The program guide page of the mobile site.
 */
public class TabletProgGuideAct extends TabletEnsembleAct {
	@Override
	protected Intent getPageIntent() {
		new WebViewIntentHelper(getIntent()).setUrl("/m/programguide");
		return getIntent();
	}
}
