package com.daldaro.android.library.activities.shared;

import android.app.Fragment;
import android.os.Bundle;

import com.daldaro.android.library.activities.fragments.HomeFragment;
import com.daldaro.android.library.activities.fragments.PageLayoutFragment;
import com.daldaro.android.library.helpers.act.HSNAct;
import com.daldaro.android.library.helpers.api.GenHlpr;
import com.daldaro.android.library.intents.PageLayoutIntentHelper;

/**
 * Store front and page layout: the page layout JSON of the intent, or without one the store front.
 */
public class PageLayoutActivity extends HSNAct {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// after a rotation Android restores the fragment shown before
		if (savedInstanceState == null) {
			loadPageLayout();
		}
	}

	protected void loadPageLayout() {
		showPageLayout(new PageLayoutIntentHelper(getIntent()).getPageLayout());
	}

	protected void showPageLayout(String pageLayoutJson) {
		Fragment fragment;
		if (GenHlpr.isStringEmpty(pageLayoutJson)) {
			fragment = HomeFragment.newInstance();
		} else {
			fragment = PageLayoutFragment.newInstance();
			Bundle arguments = new Bundle();
			arguments.putString("pageLayout", pageLayoutJson);
			fragment.setArguments(arguments);
		}
		showFragment(fragment);
	}
}
