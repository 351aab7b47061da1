/*
 * fromString matches names case-insensitively, so goto and GOTO both give Goto. Null or any name
 * with no match returns Unknown, because equalsIgnoreCase is false for every constant.
 */
package com.daldaro.android.library.enumerator;

/**
 * The methods of hsn://HSNWebView.[Method]/... links. Unknown stands for any other name.
 */
public enum UrlMethod {
	Unknown,
	Goto, Alert, Confirmation, ProductZoom, Image, PopOverWithUrl, PushUrl, PDVariant, PopToRoot, List,
	CloseWithUrl, PDVideo, Search, SearchByUrl, GotoNoGap, GotoExtBrowser, FavoritesReset, GotoMarket, Shop,
	ProgramGuide, Watch, Watch2, BrowseApi, Spin2Win, Chat, CloseWebView, RemoveLoader, ReviewPrompt,
	ProductVideo, ChangeImageSize, ContentPage, Product, Ensemble, YouTubeVideo, CheckYouTubeVideoSupport;

	public static UrlMethod fromString(String name) {
		for (UrlMethod method : values()) {
			if (method.name().equalsIgnoreCase(name)) {
				return method;
			}
		}
		return Unknown;
	}
}
