/*
 * Fills the screen with a BlankHTMLWebView and loads the URL that SearchableAct.getSearchUrl
 * builds from the intent. That call also saves the term as a recent query, except for URL terms or
 * forget requests.
 */
package com.daldaro.android.library.activities.shared;

import android.os.Bundle;
import android.view.ViewGroup;

import com.daldaro.android.library.helpers.act.HSNAct;
import com.daldaro.android.library.widgets.webview.BlankHTMLWebView;

/**
 * The search results page, as SearchableAct shows it, in a BlankHTMLWebView.
 */
public class PageLayoutOrGridActivity extends HSNAct {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BlankHTMLWebView webView = new BlankHTMLWebView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		setContentView(webView);
		webView.loadUrl(SearchableAct.getSearchUrl(this));
	}
}
