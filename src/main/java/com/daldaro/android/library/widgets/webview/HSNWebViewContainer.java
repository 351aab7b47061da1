/*
 * Wraps a touch-aware WebView and hands its settings, chrome client, lifecycle calls and URL
 * loading to a WebViewHlpr built around that view. The constructor must first create the view and
 * its focus-on-touch listener, then the helper, and only then apply settings and the chrome client
 * through it. The container also holds an Intent for callers and a flag telling whether the
 * current content came from a URL or from a raw HTML string.
 */
package com.daldaro.android.library.widgets.webview;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.daldaro.android.library.helpers.api.WebViewHlpr;

public class HSNWebViewContainer
{
	private final HSNWebViewTouch _webView;
	private final WebViewHlpr _webViewHlpr;
	private Intent _webViewIntent = new Intent();
	private boolean _isHtml = false;
	public HSNWebViewContainer(Context ctx, boolean disableInsideTouch, HSNWebView2.HSNWebViewListener hsnWebViewListener, Boolean disableFocus)
	{
		_webView = new HSNWebViewTouch(ctx, disableInsideTouch, hsnWebViewListener);

		// disableFocus is unboxed here, so a null value throws NullPointerException.
		if (!disableFocus)
			_webView.requestFocus(View.FOCUS_DOWN);

		_webView.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						// Both press and release pull focus to the view, so it can take focus even
						// if the initial focus request was skipped.
						if (!v.hasFocus())
						{
							v.requestFocus();
						}
						break;
				}
				// Returning false leaves the event unconsumed, so the WebView's own touch handling
				// still runs.
				return false;
			}
		});

		// Must be assigned before the two setup calls below, which both go through the helper.
		_webViewHlpr = WebViewHlpr.newInstance(_webView);

		setupWebSettings();
		setupWebChromeClient();
	}

	public HSNWebViewContainer(Context ctx, boolean disableInsideTouch, Boolean disableFocus)
	{
		this(ctx, disableInsideTouch, null, disableFocus);
	}

	public HSNWebViewContainer(Context ctx, boolean disableInsideTouch, HSNWebView2.HSNWebViewListener hsnWebViewListener)
	{
		// Passing false means this constructor always requests initial focus.
		this(ctx, disableInsideTouch, hsnWebViewListener, false);
	}

	public WebView getWebView()
	{
		return _webView;
	}

	private void setupWebSettings()
	{
		_webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		_webViewHlpr.setupWebSettings();
	}

	private void setupWebChromeClient()
	{
		_webView.setWebChromeClient(_webViewHlpr.getWebChromeClient());
	}

	public void onPause()
	{
		_webViewHlpr.onPause();
	}

	public void onResume()
	{
		_webViewHlpr.onResume();
	}

	public void setWebViewIntent(Intent webViewIntent)
	{
		_webViewIntent = webViewIntent;
	}

	public Intent getWebViewIntent()
	{
		return _webViewIntent;
	}

	public boolean getIsHtml()
	{
		return _isHtml;
	}

	public void loadUrl(String url)
	{
		_isHtml = false;
		_webViewHlpr.loadUrl(url);
	}

	public void loadData(String html)
	{
		// getIsHtml reports true until the next loadUrl or reloadUrl, which reset the flag.
		_isHtml = true;
		_webView.loadData(html, "text/html", "utf-8");
	}

	public void reloadUrl()
	{
		// Reloads through loadUrl, so after loadData the reload clears the HTML flag and goes
		// through the helper's loading path.
		loadUrl(_webView.getUrl());
	}
}
