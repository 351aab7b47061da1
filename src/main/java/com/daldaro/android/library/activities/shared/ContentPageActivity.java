/*
 * Replaces the page layout load. It fetches the content page JSON off the main thread and checks
 * that it parses as a PageLayout. Then, on the UI thread, it either shows the JSON through
 * showPageLayout, shows a retry dialog for bad data, or shows the network error alert.
 */
package com.daldaro.android.library.activities.shared;

import com.daldaro.android.library.exceptions.DataException;
import com.daldaro.android.library.helpers.UrlHlpr;
import com.daldaro.android.library.helpers.api.HttpHlpr;
import com.daldaro.android.library.intents.PageLayoutIntentHelper;
import com.daldaro.android.library.interfaces.ErrorCallback;
import com.daldaro.android.library.models.PageLayout.PageLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * A content page: its layout, fetched by the id in the intent's refinement, shown as a page layout.
 */
public class ContentPageActivity extends PageLayoutActivity {
	@Override
	protected void loadPageLayout() {
		// The intent's refinement is the content page id, and the URL is built on the main thread
		// before the worker starts.
		final String url = UrlHlpr.addBaseMobileApiUrl("/api/contentpage/" + new PageLayoutIntentHelper(getIntent()).getRefinement());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Runnable answer;
				try {
					final String json = HttpHlpr.getString(url);
					// This parse turns bad JSON into the data error dialog; showPageLayout gets
					// the raw string, not the parse result.
					PageLayout.parseJSON(new JSONObject(json));
					answer = new Runnable() {
						@Override
						public void run() {
							showPageLayout(json);
						}
					};
				} catch (DataException | JSONException e) {
					answer = new Runnable() {
						@Override
						public void run() {
							showDataErrorDialog(new ErrorCallback() {
								@Override
								public void onRetry() {
									loadPageLayout();
								}
							}, "Content Page");
						}
					};
				} catch (IOException e) {
					answer = new Runnable() {
						@Override
						public void run() {
							handleNetworkError();
						}
					};
				}
				runOnUiThread(answer);
			}
		}).start();
	}
}
