package com.daldaro.android.library.enumerator;

/**
 * Sort orders of the search results page, each with the sort string the web page sends.
 */
public enum SortType {
	Featured("featured"),
	PriceLowToHigh("price-asc"),
	PriceHighToLow("price-desc"),
	TopRated("rating"),
	Newest("newest");

	private final String _sort;

	SortType(String sort) {
		_sort = sort;
	}

	public String getSort() {
		return _sort;
	}

	public static SortType getDefault() {
		return Featured;
	}

	public static SortType fromSort(String sort) {
		for (SortType type : values()) {
			if (type._sort.equalsIgnoreCase(sort)) {
				return type;
			}
		}
		return getDefault();
	}
}
