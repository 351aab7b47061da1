package com.daldaro.android.library.activities.shared;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import com.daldaro.android.library.HSNShop;
import com.daldaro.android.library.activities.tablet.TabletEnsembleAct;
import com.daldaro.android.library.intents.RefinementIntentHelper;
import com.daldaro.android.library.providers.SearchSuggestionProvider;

/**
 * The search results page for the intent's term, refinement and sort.
 */
public class SearchableAct extends TabletEnsembleAct {
	@Override
	protected Intent getPageIntent() {
		new RefinementIntentHelper(getIntent()).setUrl(getSearchUrl(this));
		return getIntent();
	}

	/**
	 * Saves the activity's search term as a recent query, unless it is to be forgotten or is a URL,
	 * and returns the URL of its results page.
	 */
	static String getSearchUrl(Activity activity) {
		Intent intent = activity.getIntent();
		RefinementIntentHelper intHlpr = new RefinementIntentHelper(intent);
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			intHlpr.setSearchTerm(intent.getStringExtra(SearchManager.QUERY));
		}
		String term = intHlpr.getSearchTerm();
		if (term.startsWith("/") || term.startsWith("http://") || term.startsWith("https://")) {
			return term;
		}
		if (!intHlpr.getForget()) {
			new SearchRecentSuggestions(activity, HSNShop.getSearchSuggestionProviderAuthority(), SearchSuggestionProvider.MODE).saveRecentQuery(term, null);
		}
		return "/m/search?query=" + Uri.encode(term) + "&refinements=" + Uri.encode(intHlpr.getRefinement()) + "&sort=" + intHlpr.getSort().getSort();
	}
}
