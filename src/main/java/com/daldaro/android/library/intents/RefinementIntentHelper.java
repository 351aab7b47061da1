/*
 * Carries a product list's query in the intent: search term, refinement, sort, title and title
 * type, plus a YouTube id and a forget flag. Strings default to "" and forget to false. The two
 * enums are stored by name and read back with valueOf, falling back to SortType.getDefault() and
 * RefinementTitleType.Default when unset.
 */
package com.daldaro.android.library.intents;

import android.content.Intent;

import com.daldaro.android.library.enumerator.RefinementTitleType;
import com.daldaro.android.library.enumerator.SortType;

public class RefinementIntentHelper extends BaseIntentHelper {
	public static final String YOUTUBE_ID = "YouTubeId";
	public static final String REFINEMENT = "Refinement";
	public static final String SORT = "Sort";
	public static final String SEARCH_TERM = "SearchTerm";
	public static final String FORGET = "Forget";
	public static final String TITLE = "Title";
	public static final String TITLE_TYPE = "TitleType";

	public RefinementIntentHelper(Intent intent) {
		super(intent);
	}

	public String getYouTubeId() {
		return getString(YOUTUBE_ID);
	}

	public void setYouTubeId(String youTubeId) {
		_intent.putExtra(YOUTUBE_ID, youTubeId);
	}

	public String getRefinement() {
		return getString(REFINEMENT);
	}

	public void setRefinement(String refinement) {
		_intent.putExtra(REFINEMENT, refinement);
	}

	public SortType getSort() {
		String sort = _intent.getStringExtra(SORT);
		// A stored name that is no SortType constant makes valueOf throw instead of falling back.
		return sort == null ? SortType.getDefault() : SortType.valueOf(sort);
	}

	public void setSort(SortType sort) {
		// The sort must not be null, because name() is called on it.
		_intent.putExtra(SORT, sort.name());
	}

	public String getSearchTerm() {
		return getString(SEARCH_TERM);
	}

	public void setSearchTerm(String searchTerm) {
		_intent.putExtra(SEARCH_TERM, searchTerm);
	}

	public boolean getForget() {
		return _intent.getBooleanExtra(FORGET, false);
	}

	public void setForget(boolean forget) {
		_intent.putExtra(FORGET, forget);
	}

	public String getTitle() {
		return getString(TITLE);
	}

	public void setTitle(String title) {
		_intent.putExtra(TITLE, title);
	}

	public RefinementTitleType getTitleType() {
		String titleType = _intent.getStringExtra(TITLE_TYPE);
		// Only a missing extra falls back to Default; an unknown name throws.
		return titleType == null ? RefinementTitleType.Default : RefinementTitleType.valueOf(titleType);
	}

	public void setTitleType(RefinementTitleType titleType) {
		_intent.putExtra(TITLE_TYPE, titleType.name());
	}
}
