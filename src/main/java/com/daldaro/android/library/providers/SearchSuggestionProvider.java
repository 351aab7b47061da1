package com.daldaro.android.library.providers;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Recent search queries, under the authority that the app's subclass gives.
 */
public abstract class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {
	public static final int MODE = DATABASE_MODE_QUERIES;

	protected abstract String getAuthority();

	@Override
	public boolean onCreate() {
		setupSuggestions(getAuthority(), MODE);
		return super.onCreate();
	}
}
