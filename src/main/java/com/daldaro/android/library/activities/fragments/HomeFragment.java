/*
 * Shows the mobile site's root page in an embedded web view. onCreateView puts the root URL into a
 * new Intent through WebViewIntentHelper and has HSNWebView2 load that Intent. It then nests the
 * web view in a white LinearLayout inside the mainlayout frame of the blank fragment layout. The
 * listener given to the web view acts on no close, click or back event.
 */
package com.daldaro.android.library.activities.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.daldaro.android.library.R;
import com.daldaro.android.library.helpers.UrlHlpr;
import com.daldaro.android.library.intents.WebViewIntentHelper;
import com.daldaro.android.library.widgets.webview.HSNWebView2;

public class HomeFragment extends Fragment {
	@SuppressWarnings(value = { "unused" })
	private static final String TAG = "HomeFragment";
	
	private HSNWebView2 _webView = null; 
	private LinearLayout _mainLayout = null;
	private Handler _homeUpdateHandler = new Handler();
	public static HomeFragment newInstance() {		
		return new HomeFragment();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				
		Intent webViewIntent = new Intent();
		
		WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
		// The helper wraps webViewIntent, so the URL set here travels in the same Intent object
		// that is passed to load below.
		webViewIntentHelper.setUrl(UrlHlpr.addBaseMobileApiUrl("/"));
	
		_webView = new HSNWebView2(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, false, getHSNWebViewListener());
		_webView.load(webViewIntent);
				
		_mainLayout = new LinearLayout(getActivity());
		_mainLayout.setBackgroundColor(Color.WHITE);
		
		// attachToRoot is false because container only supplies layout parameters; the framework
		// attaches the returned rootView itself.
		View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
		
		FrameLayout myLayout = (FrameLayout) rootView.findViewById (R.id.mainlayout);
		
		// MATCH_PARENT in both directions makes the web view fill the white wrapper, which in turn
		// is added to the frame with default parameters.
		_mainLayout.addView(_webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		myLayout.addView(_mainLayout);
	    		
		return rootView;
	}
	
	/**
	 * Every callback is empty and onClick returns false, so this fragment adds no behaviour of its
	 * own to web view events.
	 */
	private HSNWebView2.HSNWebViewListener getHSNWebViewListener() {
		return new HSNWebView2.HSNWebViewListener() {

			@Override
			public void onCloseWebView() {
				
			}

			@Override
			public boolean onClick(View view) {
				return false;
			}

			@Override
			public void onGoBack(String url) {
				
			}
			
		};
	}
}
