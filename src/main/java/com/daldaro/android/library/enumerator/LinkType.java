package com.daldaro.android.library.enumerator;

/**
 * What a link opens. Unknown is the type of an intent that carries none.
 */
public enum LinkType {
	Unknown,
	HomeLink,
	WebViewLink,
	ProductZoomLink,
	PDVariantLink,
	ChangeImageSize,
	ProductsViewLink,
	ContentPage,
	YouTubeVideoLink,
	ProgramGuideLink,
	ProductVideoLink,
	AkamaiPlayerVideoLink,
	ExtBrowserLink,
	AppStoreLink
}
