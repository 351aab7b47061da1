/*
 * Search suggestion provider whose authority is its own fully qualified class name, returned by
 * getAuthority.
 */
package com.daldaro.android.tablet.providers;

public class SearchSuggestionProvider extends com.daldaro.android.library.providers.SearchSuggestionProvider
{
	public static final String AUTHORITY = SearchSuggestionProvider.class.getName();

	@Override
	protected String getAuthority()
	{
		return AUTHORITY;
	}
}
