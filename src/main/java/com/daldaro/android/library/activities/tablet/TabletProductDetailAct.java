package com.daldaro.android.library.activities.tablet;

import android.content.Intent;
import android.os.Bundle;

import com.daldaro.android.library.activities.fragments.ProductZoomImageFragment;
import com.daldaro.android.library.activities.fragments.TabletProductDetailFragment;
import com.daldaro.android.library.enumerator.LinkType;
import com.daldaro.android.library.helpers.act.HSNAct;
import com.daldaro.android.library.intents.BaseIntentHelper;

/**
 * Product detail, or for a zoom request the product's zoom images. New intents and results go to
 * the product detail.
 */
public class TabletProductDetailAct extends HSNAct {
	private TabletProductDetailFragment _pdFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (new BaseIntentHelper(getIntent()).getLinkType() == LinkType.ProductZoomLink) {
			showFragment(ProductZoomImageFragment.newInstance());
		} else {
			_pdFragment = TabletProductDetailFragment.newInstance();
			showFragment(_pdFragment);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// only a product page link replaces the screen's intent (and so its stack count)
		if (new BaseIntentHelper(intent).getLinkType() == LinkType.WebViewLink) {
			setIntent(intent);
		}
		if (_pdFragment != null) {
			_pdFragment.onHandleNewIntent(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (_pdFragment != null) {
			_pdFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
