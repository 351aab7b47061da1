package com.daldaro.android.library.helpers.asyncloaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.daldaro.android.library.exceptions.DataException;
import com.daldaro.android.library.helpers.UrlHlpr;
import com.daldaro.android.library.helpers.api.HttpHlpr;
import com.daldaro.android.library.helpers.log.HSNLog;
import com.daldaro.android.library.models.PageLayout.PageLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Loads the home page layout from the shop API off the main thread; the result (null on failure)
 * reaches the registered listener on the main thread.
 */
public class HomePageLayoutLoader extends AsyncTaskLoader<PageLayout> {
	private static final String LOG_TAG = "HomePageLayoutLoader";

	private volatile boolean _hasException = false;
	private volatile boolean _showDataError = false;

	public HomePageLayoutLoader(Context context) {
		super(context);
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}

	@Override
	public PageLayout loadInBackground() {
		_hasException = false;
		_showDataError = false;
		try {
			String json = HttpHlpr.getString(UrlHlpr.addBaseMobileApiUrl("/api/pagelayout/home"));
			return PageLayout.parseJSON(new JSONObject(json));
		} catch (IOException e) {
			HSNLog.logErrorMessage2(LOG_TAG, e);
			_hasException = true;
		} catch (JSONException | DataException e) {
			HSNLog.logErrorMessage2(LOG_TAG, e);
			_showDataError = true;
			_hasException = true;
		}
		return null;
	}

	public boolean getHasException() {
		return _hasException;
	}

	/**
	 * True when the data was bad (an error answer or unparsable JSON), false for a network failure.
	 */
	public boolean showDataError() {
		return _showDataError;
	}
}
