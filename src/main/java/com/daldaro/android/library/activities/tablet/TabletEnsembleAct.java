package com.daldaro.android.library.activities.tablet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.daldaro.android.library.helpers.act.HSNAct;
import com.daldaro.android.library.widgets.webview.HSNWebView2;

/**
 * A full-screen web view showing the page of its intent. The other web page screens extend it.
 */
public class TabletEnsembleAct extends HSNAct {
	protected HSNWebView2 _webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_webView = new HSNWebView2(this, ViewGroup.LayoutParams.MATCH_PARENT, false, new HSNWebView2.HSNWebViewListener() {
			@Override
			public void onGoBack(String url) {
			}

			@Override
			public void onCloseWebView() {
				finish();
			}

			@Override
			public boolean onClick(View v) {
				return false;
			}
		});
		setContentView(_webView);
		_webView.load(getPageIntent());
	}

	/**
	 * The web view intent of the page to show.
	 */
	protected Intent getPageIntent() {
		return getIntent();
	}

	@Override
	public void onBackPressed() {
		if (_webView.canGoBack()) {
			_webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		_webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		_webView.onResume();
	}
}
