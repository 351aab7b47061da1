package com.daldaro.android.library.activities.shared;

import android.os.Bundle;

import com.daldaro.android.library.activities.fragments.HomePageLayoutFragment;
import com.daldaro.android.library.helpers.act.HSNAct;

/**
 * The launcher: the home page layout.
 */
public class HomePageActivity extends HSNAct {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// after a rotation Android restores the fragment shown before
		if (savedInstanceState == null) {
			showFragment(HomePageLayoutFragment.newInstance());
		}
	}
}
