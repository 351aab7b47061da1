/*
 * Shows web pages as a stack of web view containers inside one RelativeLayout, with the top (last)
 * entry as the visible page. load, loadUrl and loadHtml normally push a new container, pausing and
 * hiding the previous one, while goBack pops the top and shows the one beneath. Every pushed
 * WebView gets a client whose shouldOverrideUrlLoading goes through isUrlHandled. That method
 * turns "hsn:" links into native actions, sends tel links to the dialer, and loads shop-host pages
 * itself, leaving other URLs to the WebView. A shared loading indicator is shown when a page
 * starts and hidden when it finishes or the page asks for it. Many handlers read the current
 * container's stored intent, so at least one page must have been loaded before links are
 * processed.
 */
package com.daldaro.android.library.widgets.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daldaro.android.library.HSNShop;
import com.daldaro.android.library.activities.shared.SearchableAct;
import com.daldaro.android.library.constants.ids.WidgetIds;
import com.daldaro.android.library.enumerator.DeviceType;
import com.daldaro.android.library.enumerator.LinkType;
import com.daldaro.android.library.enumerator.RefinementTitleType;
import com.daldaro.android.library.enumerator.ReviewPrompt;
import com.daldaro.android.library.enumerator.SortType;
import com.daldaro.android.library.enumerator.UrlMethod;
import com.daldaro.android.library.helpers.IntentHlpr;
import com.daldaro.android.library.helpers.ProductHlpr;
import com.daldaro.android.library.helpers.UrlEncodingHlpr;
import com.daldaro.android.library.helpers.UrlHlpr;
import com.daldaro.android.library.helpers.api.API_ECLIAR_MR1_07.Api_ECLAIR_MR1_07_TelephonyHlpr;
import com.daldaro.android.library.helpers.api.GenHlpr;
import com.daldaro.android.library.helpers.api.HttpHlpr;
import com.daldaro.android.library.helpers.api.VideoHlpr;
import com.daldaro.android.library.helpers.api.WebViewHlpr;
import com.daldaro.android.library.helpers.cookie.HSNCookie;
import com.daldaro.android.library.helpers.favs.HSNFavs;
import com.daldaro.android.library.helpers.link.LinkHlpr;
import com.daldaro.android.library.helpers.log.HSNLog;
import com.daldaro.android.library.helpers.network.HSNNetwork;
import com.daldaro.android.library.helpers.prefs.HSNPrefs;
import com.daldaro.android.library.helpers.prefs.HSNPrefsPreview;
import com.daldaro.android.library.helpers.prefs.HSNPrefsUrl;
import com.daldaro.android.library.helpers.prefs.HSNPrefsWebView;
import com.daldaro.android.library.helpers.screen.HSNResHlpr;
import com.daldaro.android.library.intents.PageLayoutIntentHelper;
import com.daldaro.android.library.intents.ProdZoomIntentHlpr;
import com.daldaro.android.library.intents.RefinementIntentHelper;
import com.daldaro.android.library.intents.VideoIntentHelper;
import com.daldaro.android.library.intents.WebViewIntentHelper;
import com.daldaro.android.library.widgets.LoadingProgressBar2;
import com.daldaro.android.library.widgets.api.ErrorDialog;
import com.daldaro.android.library.widgets.api.HSNDialog;
import com.daldaro.android.library.widgets.buttons.HSNButton;
import com.daldaro.android.library.widgets.popups.HSNAlert;
import com.daldaro.android.library.widgets.text.SansTextView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class HSNWebView2 extends RelativeLayout {

	/**
	 * Tag used for every debug and error log entry written by this view.
	 */
	private static final String LOG_TAG = "HSNWebView";

	/**
	 * Shown as HTML in the error dialog; tapping its text retries the failed URL.
	 */
	private static final String ERROR_NO_WEBVIEW_MESSAGE_HTML = "Opps! Not able to retrieve content.<br /><br />Check your connectivity? Tap to try again.";

	/**
	 * Class part that an "hsn:" link must name (case-insensitive) before any native method runs.
	 */
	private static final String HSN_WEB_VIEW_CLASS_VALUE = "HSNWebView";

	private static final String HSN_WEB_VIEW_URL_SCHEME_VALUE = "hsn:";

	/**
	 * Margin for the debug button layouts, converted to pixels by HSNResHlpr before use.
	 */
	private static final int VIEW_HTML_BTN_MARGIN = 2;

	/**
	 * Created in the constructor and re-raised above each newly added web view, so it can cover
	 * whichever page is loading.
	 */
	private LoadingProgressBar2 _loadingAnimation = null; // Loading Animation

	/**
	 * Navigation stack: the last element is the visible page, and an empty list means nothing has
	 * been loaded yet.
	 */
	private ArrayList<HSNWebViewContainer> _webViewList = new ArrayList<HSNWebViewContainer>();

	/**
	 * Receives back and close notifications and is handed to every container this view creates.
	 */
	private final HSNWebViewListener _hsnWebViewListener;
	/**
	 * Passed unchanged to each new container.
	 */
	private final boolean _disableInsideTouch;

	/**
	 * Both dimensions come from the single constructor argument, so every web view is laid out
	 * with the same width and height value.
	 */
	private final int _webViewWidth;
	private final int _webViewHeight;

	/**
	 * Read once at construction, so later changes to the preference don't affect an existing view.
	 */
	private final boolean _isWebViewLogging = HSNPrefsWebView.getIsWebViewLogging();

	/**
	 * Only created when the Debug HTML button is set up; hideDebugHtmlClientId tolerates it being
	 * null.
	 */
	private SansTextView _debugHtmlClientIdText = null;

	/**
	 * Only sets up the loader and the optional debug buttons; no web view exists until the first
	 * load call.
	 */
	public HSNWebView2(final Context context, final int layoutWidthHeght, final boolean disableInsideTouch,
			final HSNWebViewListener hsnWebViewListener) {
		super(context);
		this._disableInsideTouch = disableInsideTouch;
		this._hsnWebViewListener = hsnWebViewListener;
		this._webViewWidth = layoutWidthHeght;
		this._webViewHeight = layoutWidthHeght;

		// Added before any web view so the loader exists for showLoading and bringChildToFront
		// calls.
		addLoadingAnimationView();

		setupDebugging();
	}

	/**
	 * Returns the top of the stack, or null when nothing has been loaded; most handlers call
	 * methods on the result directly and so need a non-empty stack.
	 */
	private HSNWebViewContainer getCurrentContainer() {
		int listSize = _webViewList.size();

		return listSize > 0 ? this._webViewList.get(this._webViewList.size() - 1) : null;
	}

	/**
	 * Forwards only to the top container, since lower ones were already paused when they were
	 * covered.
	 */
	public void onPause() {
		HSNWebViewContainer container = getCurrentContainer();
		if (container != null) {
			container.onPause();
		}
	}

	/**
	 * Forwards only to the top container, matching onPause.
	 */
	public void onResume() {
		HSNWebViewContainer container = getCurrentContainer();
		if (container != null) {
			container.onResume();
		}
	}

	/**
	 * True only when more than one page is stacked; with one or none the caller is expected to
	 * close the activity instead of going back.
	 */
	public boolean canGoBack() {
		boolean result = true;
		if (_webViewList.size() > 1) {

			if (_isWebViewLogging) {
				HSNLog.logDebugMessage2(LOG_TAG, "Can go BACK inside Activity, WebView List Size: " + _webViewList.size());
			}
		} else {
			if (_isWebViewLogging) {
				HSNLog.logDebugMessage2(LOG_TAG, "Close Activity! WebView List does not contain back, WebView List Size: " + _webViewList.size());
			}
			result = false;
		}

		return result;
	}

	/**
	 * Pops the top page when at least two are stacked; with one page it does nothing, so repeated
	 * calls stop at the root. Example: size 3 removes index 2 and shows index 1.
	 */
	public void goBack() {
		int listSize = _webViewList.size();
		if (listSize > 1) {

			// The view is removed from the layout before the container is dropped from the list,
			// while getCurrentContainer still returns it.
			removeView(getCurrentContainer().getWebView());

			_webViewList.remove(listSize - 1);

			HSNWebViewContainer backContainer = _webViewList.get(listSize - 2);
			// The page below was paused when it was covered, so it is resumed before being shown
			// again.
			backContainer.onResume();

			WebView webView = backContainer.getWebView();
			webView.bringToFront();
			webView.setVisibility(View.VISIBLE);

			// Notify Web View GoBack Listener
			_hsnWebViewListener.onGoBack(webView.getUrl());

			if (_isWebViewLogging) {
				HSNLog.logDebugMessage2(LOG_TAG, String.format("GO BACK, Url: %s (WebView List Size: %s)", webView.getUrl(), _webViewList.size()));
			}

			// Hides the loader, which may still be visible from the page that was just removed.
			handlRemoveLoader();
		}
	}

	/**
	 * Expects the target URL in part 4 (part 3 is only checked for null). A URL with a positive
	 * web PID opens the product screen; otherwise it is pushed as a new page unless WebViewHlpr
	 * takes it. Always returns an empty string, which the caller ignores.
	 */
	private String handleGoTo(String[] urlParts) {
		if (urlParts.length > 4 && urlParts[3] != null && urlParts[4] != null && !urlParts[4].equalsIgnoreCase("")) {

			String url = UrlEncodingHlpr.removeUrlEncoding(urlParts[4]);

			int webPID = UrlHlpr.getWebPID(url);
			if (webPID > 0) {
				ProductHlpr.goToProduct(getContext(), url);
			} else {

				// Check for goto override, otherwise load as webview
				boolean isGotoOverriden = WebViewHlpr.isGotoOverride(getContext(), url);
				if (!isGotoOverriden) {
					// Passing true pushes a new container so Back returns to the page that sent
					// the link.
					loadUrl(url, true);
				}
			}
		}

		return "";
	}

	/**
	 * Part 3 is used as the content page id and passed as the refinement of a ContentPage link.
	 */
	private void handleContentPage(String[] urlParts) {
		if (urlParts.length > 3 && urlParts[3] != null && !urlParts[3].equalsIgnoreCase("")) {

			Intent pageLayoutIntent = new Intent();

			String contentPageId = urlParts[3];

			PageLayoutIntentHelper helper = new PageLayoutIntentHelper(pageLayoutIntent);
			helper.setLinkType(LinkType.ContentPage);
			helper.setRefinement(contentPageId);

			LinkHlpr.processLink(getContext(), LinkType.ContentPage, false, pageLayoutIntent);
		}
	}

	/**
	 * Moves the review state only from Unknown to Prompt; any other stored state is kept.
	 */
	private void handleReviewPrompt() {
		if (HSNPrefs.getReviewPrompt() == ReviewPrompt.Unknown) {
			HSNPrefs.setReviewPrompt(ReviewPrompt.Prompt);
		}
	}

	private void handleSpin2Win() {
		// Pushes a new page for the fixed spin2win path on the mobile API base URL.
		loadUrl(UrlHlpr.addBaseMobileApiUrl("/m/spin2win"), true);
	}

	/**
	 * Shows the URL-decoded text of part 3 in an alert with an empty title; nothing happens when
	 * part 3 is missing or empty.
	 */
	private void handleAlert(String[] urlParts) {
		if (urlParts.length > 3 && urlParts[3] != null && !urlParts[3].equalsIgnoreCase("")) {

			new HSNAlert(true, getContext(), "", UrlEncodingHlpr.removeUrlEncoding(urlParts[3]));
		}
	}

	/**
	 * Part 3 must be numeric text, since it is parsed with Integer.valueOf to get the product id
	 * for the zoom screen.
	 */
	private void handleZoom(String[] urlParts) {
		if (urlParts.length > 3 && !GenHlpr.isStringEmpty(urlParts[3])) {

			Intent zoomIntent = new Intent();

			ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(zoomIntent);
			intHlpr.setWebPID(Integer.valueOf(urlParts[3]));

			LinkHlpr.processLink(getContext(), LinkType.ProductZoomLink, false, zoomIntent);
		}
	}

	/**
	 * Part 4 is passed as-is (not URL-decoded) as the image list for the zoom screen.
	 */
	private void handleImage(String[] urlParts) {
		if (urlParts.length > 4 && !GenHlpr.isStringEmpty(urlParts[4])) {

			Intent zoomIntent = new Intent();

			ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(zoomIntent);
			intHlpr.setImageList(urlParts[4]);

			LinkHlpr.processLink(getContext(), LinkType.ProductZoomLink, false, zoomIntent);
		}
	}

	/**
	 * Opens the decoded URL from part 3 through link processing as a non-popup web view, building
	 * the same intent as handlePushUrl.
	 */
	private void handlePopOverWithUrl(String[] urlParts) {
		if (urlParts.length > 3 && !GenHlpr.isStringEmpty(urlParts[3])) {

			String url = UrlEncodingHlpr.removeUrlEncoding(urlParts[3]);

			Intent webViewIntent = new Intent();
			WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
			webViewIntentHelper.setUrl(url);
			webViewIntentHelper.setIsPopup(false);

			LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);
		}
	}

	/**
	 * Opens the decoded URL from part 3 as a separate non-popup web view link rather than inside
	 * this stack.
	 */
	private void handlePushUrl(String[] urlParts) {
		if (urlParts.length > 3 && !GenHlpr.isStringEmpty(urlParts[3])) {

			String url = UrlEncodingHlpr.removeUrlEncoding(urlParts[3]);

			Intent webViewIntent = new Intent();
			WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
			webViewIntentHelper.setUrl(url);
			webViewIntentHelper.setIsPopup(false);

			LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);
		}
	}

	/**
	 * Treats decoded part 4 as a product id and opens the mobile product page as a popup. For
	 * example, part 4 "123" gives the base URL plus "/m/product/123".
	 */
	private void handSpecialProduct(String[] urlParts) {
		if (urlParts.length > 4 && !GenHlpr.isStringEmpty(urlParts[4])) {

			// UrlMethod.Product
			String url = UrlEncodingHlpr.removeUrlEncoding(urlParts[4]);

			// The "%s" placeholder is filled after addBaseMobileApiUrl has built the full URL.
			url = String.format(UrlHlpr.addBaseMobileApiUrl("/m/product/%s"), url);

			Intent webViewIntent = new Intent();
			WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
			webViewIntentHelper.setUrl(url);
			webViewIntentHelper.setIsPopup(true);

			LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);
		}
	}

	/**
	 * Both decoded parts are joined into "<api url>/ensemble/<part 3>/<part 4>"; only part 4 must
	 * be non-empty, and part 3 only needs to be non-null.
	 */
	private void handleEnsemble(String[] urlParts) {
		if (urlParts.length > 4 && urlParts[3] != null && urlParts[4] != null && !urlParts[4].equalsIgnoreCase("")) {

			String matchup1 = UrlEncodingHlpr.removeUrlEncoding(urlParts[3]);
			String matchup2 = UrlEncodingHlpr.removeUrlEncoding(urlParts[4]);

			String link = String.format(HSNPrefsUrl.getHSNApiUrl() + "/ensemble/%s/%s", matchup1, matchup2);

			Intent webViewIntent = new Intent();
			WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
			webViewIntentHelper.setUrl(link);
			webViewIntentHelper.setIsPopup(false);

			LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);

		}

	}

	/**
	 * Decoded part 3 is used as the video id on a YouTube link intent.
	 */
	private void handleYouTubeVideo(String[] urlParts) {
		if (urlParts.length > 3 && !GenHlpr.isStringEmpty(urlParts[3])) {

			String youTubeId = UrlEncodingHlpr.removeUrlEncoding(urlParts[3]);

			Intent youTubeIntent = new Intent();

			RefinementIntentHelper youTubeIntentHelper = new RefinementIntentHelper(youTubeIntent);
			youTubeIntentHelper.setYouTubeId(youTubeId);
			youTubeIntentHelper.setLinkType(LinkType.YouTubeVideoLink);

			LinkHlpr.processLink(getContext(), LinkType.YouTubeVideoLink, false, youTubeIntent);
		}

	}

	/**
	 * Plays the decoded URL from part 4. If the current page is already a popup, the URL is pushed
	 * in this view; otherwise a popup video link is started.
	 */
	private void handleProductVideo(String[] urlParts) {
		if (urlParts.length > 4 && !GenHlpr.isStringEmpty(urlParts[4])) {

			String url = UrlEncodingHlpr.removeUrlEncoding(urlParts[4]);

			// Reads the popup flag stored on the current container by load, so a page must be
			// showing.
			WebViewIntentHelper currentIntentHelper = new WebViewIntentHelper(getCurrentContainer().getWebViewIntent());
			if (currentIntentHelper.getIsPopup()) {
				loadUrl(url, true);
			} else {

				Intent webViewIntent = new Intent();
				WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
				webViewIntentHelper.setUrl(url);
				webViewIntentHelper.setIsPopup(true);

				LinkHlpr.processLink(getContext(), LinkType.AkamaiPlayerVideoLink, false, webViewIntent);
			}
		}
	}

	/**
	 * Ignored on phones; on other device types part 3 is sent as the image name of a variant link.
	 */
	private void handlePDVariant(String[] urlParts) {
		if (urlParts.length > 3 && !GenHlpr.isStringEmpty(urlParts[3])) {

			if (HSNShop.getDeviceType() != DeviceType.Phone) {

				Intent variantIntent = new Intent();

				ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(variantIntent);
				intHlpr.setImageName(urlParts[3]);

				LinkHlpr.processLink(getContext(), LinkType.PDVariantLink, false, variantIntent);
			}
		}
	}

	/**
	 * Ignored on phones, the same as handlePDVariant; part 3 is passed through undecoded.
	 */
	private void handleChangeImageSize(String[] urlParts) {
		if (urlParts.length > 3 && !GenHlpr.isStringEmpty(urlParts[3])) {

			if (HSNShop.getDeviceType() != DeviceType.Phone) {

				Intent variantIntent = new Intent();

				ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(variantIntent);
				intHlpr.setChangeImageSize(urlParts[3]);

				LinkHlpr.processLink(getContext(), LinkType.ChangeImageSize, false, variantIntent);
			}
		}
	}

	/**
	 * Behaves exactly like handleAlert: shows the decoded part 3 with an empty title.
	 */
	private void handleConfirmation(String[] urlParts) {
		if (urlParts.length > 3 && urlParts[3] != null && !urlParts[3].equalsIgnoreCase("")) {

			new HSNAlert(true, getContext(), "", UrlEncodingHlpr.removeUrlEncoding(urlParts[3]));
		}
	}

	/**
	 * Used for the PopToRoot, List and Shop methods; it starts a home link with an empty intent.
	 */
	private void handlePopToRoot() {
		LinkHlpr.processLink(getContext(), LinkType.HomeLink, false, new Intent());
	}

	/**
	 * Pops part 3 pages and then loads decoded part 4 into the page that is then on top, without
	 * pushing. Example: ".../CloseWithUrl/2/<url>" on a stack of 3 leaves one page showing the new
	 * URL.
	 */
	private void handleCloseWithUrl(String[] urlParts) {
		if (urlParts.length > 4 && !GenHlpr.isStringEmpty(urlParts[4])) {

			if (GenHlpr.isStringEmpty(urlParts[3])) {
				// An empty back count defaults to one page; the count must otherwise be numeric
				// text for parseInt.
				urlParts[3] = "1";
			}

			int backCount = Integer.parseInt(UrlEncodingHlpr.removeUrlEncoding(urlParts[3]));
			String url = UrlEncodingHlpr.removeUrlEncoding(urlParts[4]);

			for (int i = 0; i < backCount; i++) {
				// goBack stops at the root, so a count larger than the stack leaves one page.
				goBack();
			}

			// False means no new container is pushed; the URL replaces the content of the
			// now-current page.
			loadUrl(url, false);
		}
	}

	/**
	 * For a preview page, turns preview off and moves the preview date and A/B code from its
	 * cookies into preview preferences, then closes the view unless its URL mentions chat. All URL
	 * checks are case-insensitive.
	 */
	private void handleCloseWebView() {

		WebViewIntentHelper hlpr = new WebViewIntentHelper(getCurrentContainer().getWebViewIntent());

		if (hlpr.getUrl().toUpperCase().contains("/M/PREVIEW")) {
			CookieSyncManager.createInstance(getContext()).sync();

			// Preview is turned off now.
			HSNPrefsPreview.setIsPreviewEnabled(false);

			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.acceptCookie();
			// The cookie string is captured before session cookies are removed, so the preview
			// values can still be read from it below.
			String cookie = cookieManager.getCookie(hlpr.getUrl());

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				HSNLog.logErrorMessage2(LOG_TAG, e);
			}

			cookieManager.removeSessionCookie();

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				HSNLog.logErrorMessage2(LOG_TAG, e);
			}

			// Store your synced cookie.
			CookieSyncManager.createInstance(getContext()).sync();

			// The cookie header is split into "name=value" tokens; the contains checks still match
			// when a token has a leading space after the ";".
			String[] tokens = UrlEncodingHlpr.removeUrlEncoding(cookie).split(";");

			boolean previewDateFound = false;
			boolean abCodeFound = false;

			for (int index = 0; index < tokens.length; index++) {
				if (tokens[index].toUpperCase().contains("M.PREVIEWDATE")) {
					// Only the text between the first and second "=" is kept; for "m.abtestid=B"
					// the stored code is "B".
					String[] pair = tokens[index].split("=");

					if (pair.length > 1) {
						previewDateFound = true;
						HSNPrefsPreview.setPreviewDate(pair[1]);
					}
				}

				if (tokens[index].toUpperCase().contains("M.ABTESTID")) {
					String[] pair = tokens[index].split("=");

					if (pair.length > 1) {
						abCodeFound = true;
						HSNPrefsPreview.setPreviewABCode(pair[1]);
					}
				}
			}

			// Sync Cookie
			CookieSyncManager.createInstance(getContext()).sync();

			// Values not found in the cookies are stored as empty strings, so no earlier preview
			// value remains.
			if (!previewDateFound) {
				HSNPrefsPreview.setPreviewDate("");
			}

			if (!abCodeFound) {
				HSNPrefsPreview.setPreviewABCode("");
			}

		}

		// Pages whose URL contains "CHAT" (in any case) stay open after this command.
		if (!hlpr.getUrl().toUpperCase().contains("CHAT")) {
			this._hsnWebViewListener.onCloseWebView();
		}

	}

	/**
	 * Part 3 holds the high-speed video URL and part 4 the slower one; both must be present, and
	 * the network speed picks which one is used.
	 */
	private void handlePDVideo(String[] urlParts) {
		if (urlParts.length > 4 && urlParts[3] != null && !urlParts[3].equalsIgnoreCase("") && urlParts[4] != null && !urlParts[4].equalsIgnoreCase("")) {

			WebViewIntentHelper currentIntentHelper = new WebViewIntentHelper(getCurrentContainer().getWebViewIntent());

			Intent productVideoIntent = new Intent();
			VideoIntentHelper videoIntentHelper = new VideoIntentHelper(productVideoIntent);

			if (HSNNetwork.isHiSpeedNetwork()) {
				videoIntentHelper.setUrl(UrlEncodingHlpr.removeUrlEncoding(urlParts[3]));
			} else {
				videoIntentHelper.setUrl(UrlEncodingHlpr.removeUrlEncoding(urlParts[4]));
			}

			// The video screen takes the popup flag of the page that requested it.
			videoIntentHelper.setIsPopup(currentIntentHelper.getIsPopup());

			LinkHlpr.processLink(getContext(), LinkType.ProductVideoLink, false, productVideoIntent);
		}
	}

	/**
	 * Reads the optional parts 3 to 6 as refinements, sort, search term and a "forget" flag.
	 * Missing or empty parts keep the defaults, so ".../Search/<refinements>" alone searches with
	 * the default sort and no term.
	 */
	private void handleSearch(String[] urlParts) {
		String refinements = "";
		SortType sort = SortType.getDefault();
		String searchTerm = "";
		Boolean forget = false;

		if (urlParts.length > 3 && urlParts[3] != null && !urlParts[3].equalsIgnoreCase("")) {
			refinements = UrlEncodingHlpr.removeUrlEncoding(urlParts[3]);
		}

		if (urlParts.length > 4 && urlParts[4] != null && !urlParts[4].equalsIgnoreCase("")) {
			sort = SortType.fromSort(UrlEncodingHlpr.removeUrlEncoding(urlParts[4]));
		}

		if (urlParts.length > 5 && urlParts[5] != null && !urlParts[5].equalsIgnoreCase("")) {
			searchTerm = UrlEncodingHlpr.removeUrlEncoding(urlParts[5]);
		}

		if (urlParts.length > 6 && urlParts[6] != null && !urlParts[6].equalsIgnoreCase("")) {
			// Only the literal word "forget", matched case-insensitively, sets the flag; any other
			// value leaves it false.
			if (urlParts[6].equalsIgnoreCase("forget")) {
				forget = true;
			}
		}

		search(refinements, sort, searchTerm, "", forget);
	}

	/**
	 * Starts SearchableAct with the current page's popup flag. A non-empty url overwrites the
	 * search term, and forget drops the page that sent the search from the stack.
	 */
	private void search(String refinement, SortType sort, String searchTerm, String url, boolean forget) {
		WebViewIntentHelper currentIntentHelper = new WebViewIntentHelper(getCurrentContainer().getWebViewIntent());

		Intent refinementIntent = new Intent();
		RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(refinementIntent);
		refinementIntentHelper.setIsPopup(currentIntentHelper.getIsPopup());
		refinementIntentHelper.setRefinement(refinement);
		refinementIntentHelper.setSort(sort);
		refinementIntentHelper.setSearchTerm(searchTerm);
		refinementIntentHelper.setForget(forget);

		// With URL?
		if (url != null && !url.equalsIgnoreCase("")) {
			refinementIntentHelper.setSearchTerm(url);
		}

		refinementIntent.setClass(getContext(), SearchableAct.class);
		getContext().startActivity(refinementIntent);

		// Same pop as goBack, but it neither notifies the listener nor hides the loader. Nothing
		// is removed when only one page is stacked.
		if (forget) {
			int listSize = _webViewList.size();
			if (listSize > 1) {

				removeView(getCurrentContainer().getWebView());

				_webViewList.remove(listSize - 1);

				HSNWebViewContainer backContainer = _webViewList.get(listSize - 2);
				backContainer.onResume();

				WebView webView = backContainer.getWebView();
				webView.bringToFront();
				webView.setVisibility(View.VISIBLE);

			}
		}
	}

	/**
	 * Decoded part 3 becomes the product list URL; a non-empty part 4 is used as a supplied title.
	 */
	private void handleBrowseApi(String[] urlParts) {
		if (urlParts.length > 3 && urlParts[3] != null && !urlParts[3].equalsIgnoreCase("")) {

			Intent refinementIntent = new Intent();

			RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(refinementIntent);
			refinementIntentHelper.setUrl(UrlEncodingHlpr.removeUrlEncoding(urlParts[3]));

			if (urlParts.length > 4 && urlParts[4] != null && !urlParts[4].equalsIgnoreCase("")) {
				refinementIntentHelper.setTitle(UrlEncodingHlpr.removeUrlEncoding(urlParts[4]));
				refinementIntentHelper.setTitleType(RefinementTitleType.SuppliedTitle);
			}

			LinkHlpr.processLink(getContext(), LinkType.ProductsViewLink, false, refinementIntent);
		}
	}

	/**
	 * Passes true to VideoHlpr, while handleWatch2 passes false for the same call.
	 */
	private void handleWatch() {
		VideoHlpr.handleLiveHSNVideo(getContext(), null, true);
	}

	private void handleWatch2() {
		VideoHlpr.handleLiveHSNVideo(getContext(), null, false);
	}

	private void handlePG() {
		LinkHlpr.processLink(getContext(), LinkType.ProgramGuideLink, false, new Intent());
	}

	/**
	 * The decoded URL goes through search's url argument, which replaces the empty search term.
	 */
	private void handleSearchByUrl(String[] urlParts) {
		if (urlParts.length > 3 && urlParts[3] != null && !urlParts[3].equalsIgnoreCase("")) {
			search("", SortType.getDefault(), "", UrlEncodingHlpr.removeUrlEncoding(urlParts[3]), false);
		}
	}

	/**
	 * Unlike Goto, it opens decoded part 4 through link processing instead of pushing it here,
	 * keeping the current popup flag.
	 */
	private void handleGoToNoGap(String[] urlParts) {
		if (urlParts.length > 4 && urlParts[3] != null && urlParts[4] != null && !urlParts[4].equalsIgnoreCase("")) {
			WebViewIntentHelper currentIntentHelper = new WebViewIntentHelper(getCurrentContainer().getWebViewIntent());

			Intent webViewIntent = new Intent();
			WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
			webViewIntentHelper.setUrl(UrlEncodingHlpr.removeUrlEncoding(urlParts[4]));
			webViewIntentHelper.setIsPopup(currentIntentHelper.getIsPopup());

			LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);
		}
	}

	/**
	 * Sends a VIEW intent for the decoded URL in part 3 through the external browser link type.
	 */
	private void handleGoToExtBrowser(String[] urlParts) {
		if (urlParts.length > 3 && urlParts[3] != null && !urlParts[3].equalsIgnoreCase("")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(UrlEncodingHlpr.removeUrlEncoding(urlParts[3])));

			LinkHlpr.processLink(getContext(), LinkType.ExtBrowserLink, false, intent);
		}
	}

	/**
	 * Same intent shape as handleGoToExtBrowser, routed as an app store link.
	 */
	private void handleGoToMarket(String[] urlParts) {
		if (urlParts.length > 3 && urlParts[3] != null && !urlParts[3].equalsIgnoreCase("")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(UrlEncodingHlpr.removeUrlEncoding(urlParts[3])));

			LinkHlpr.processLink(getContext(), LinkType.AppStoreLink, false, intent);
		}
	}

	private void handleChat() {
		LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, IntentHlpr.getChatWebViewIntent());
	}

	/**
	 * Set only when the View HTML button is enabled, so handlRemoveLoader keeps that layout above
	 * any web views.
	 */
	private LinearLayout _htmlViewBtnLayout = null;

	/**
	 * Raises the View HTML button layout (when it exists) above the pages, then hides the loader.
	 * It is called from page finish, goBack and the RemoveLoader command.
	 */
	private void handlRemoveLoader() {
		if (_htmlViewBtnLayout != null) {
			bringChildToFront(_htmlViewBtnLayout);
		}
		_loadingAnimation.setVisibility(View.GONE);
	}

	/**
	 * Runs a function defined by the page's own script in the same web view, without a navigation.
	 */
	private void handleCheckYouTubeVideoSupport(WebView webView) {
		webView.loadUrl("javascript:HSN.Template.ProductVideos.showHiddenVideoPlayButton()");
	}

	/**
	 * Decides whether a navigation was consumed here (true) or left to the WebView (false). Native
	 * "hsn:" links are always reported as handled, even when the class, method or host check
	 * fails, so they never load as pages.
	 */
	private boolean isUrlHandled(WebView webView, String url) {

		/* *** WEBVIEW HSN GAP *********************************************************************************************** */

		boolean handled = true;

		// Check for HSN GAP NATIVE CODE
		String[] urlParts = url.split("[/]");

		// A URL with no "/" yields a one-element array; for "hsn:" links the method name is read
		// from part 2.
		if (urlParts[0] != null && urlParts[0].equalsIgnoreCase(HSN_WEB_VIEW_URL_SCHEME_VALUE)) {

			// HSNWebView.Goto
			String[] classMethod = urlParts[2].split("[.]");

			// "HSNWebView.Goto" splits into ["HSNWebView", "Goto"]; a name without a dot skips all
			// commands.
			if (classMethod.length > 1) {

				// Native commands run only for the app's own HTML or a page on the shop's hosts.
				if (classMethod[0].equalsIgnoreCase(HSN_WEB_VIEW_CLASS_VALUE) && isShopPage(webView)) {

					if (_isWebViewLogging) {
						HSNLog.logDebugMessage2(LOG_TAG, "WebView HSN GAP Url: " + url);
					}

					// Unknown method names fall to the default case and do nothing.
					switch (UrlMethod.fromString(classMethod[1])) {

					case Goto: {
						handleGoTo(urlParts);
						break;
					}

					case Alert: {
						handleAlert(urlParts);
						break;
					}

					case Confirmation: {
						handleConfirmation(urlParts);
						break;
					}

					case ProductZoom: {
						handleZoom(urlParts);
						break;
					}

					case Image: {
						handleImage(urlParts);
						break;
					}

					case PopOverWithUrl: {
						handlePopOverWithUrl(urlParts);
						break;
					}

					case PushUrl: {
						handlePushUrl(urlParts);
						break;
					}

					case PDVariant: {
						handlePDVariant(urlParts);
						break;
					}

					case PopToRoot: {
						handlePopToRoot();
						break;
					}

					// List and Shop are routed the same way as PopToRoot.
					case List: {
						handlePopToRoot();
						break;
					}

					case CloseWithUrl: {
						handleCloseWithUrl(urlParts);
						break;
					}

					case PDVideo: {
						handlePDVideo(urlParts);
						break;
					}

					case Search: {
						handleSearch(urlParts);
						break;
					}

					case SearchByUrl: {
						handleSearchByUrl(urlParts);
						break;
					}

					case GotoNoGap: {
						handleGoToNoGap(urlParts);
						break;
					}

					case GotoExtBrowser: {
						handleGoToExtBrowser(urlParts);
						break;
					}

					case FavoritesReset: {

						HSNFavs.resetPersonalization2();

						break;
					}

					case GotoMarket: {
						handleGoToMarket(urlParts);
						break;
					}

					case Shop: {
						handlePopToRoot();
						break;
					}

					case ProgramGuide: {
						handlePG();
						break;
					}

					case Watch: {
						handleWatch();
						break;
					}

					case Watch2: {
						handleWatch2();
						break;
					}

					case BrowseApi: {
						handleBrowseApi(urlParts);
						break;
					}

					case Spin2Win: {
						// hsn:HSNWebView.Spin2Win/1
						handleSpin2Win();
						break;
					}

					case Chat: {
						handleChat();
						break;
					}

					case CloseWebView: {
						handleCloseWebView();
						break;
					}

					case RemoveLoader: {
						handlRemoveLoader();
						break;
					}

					case ReviewPrompt: {
						handleReviewPrompt();
						break;
					}

					case ProductVideo: {
						handleProductVideo(urlParts);
						break;
					}

					case ChangeImageSize: {
						handleChangeImageSize(urlParts);
						break;
					}

					case ContentPage: {
						handleContentPage(urlParts);
						break;
					}

					case Product: {
						handSpecialProduct(urlParts);
						break;
					}

					case Ensemble: {
						handleEnsemble(urlParts);
						break;
					}

					case YouTubeVideo: {
						handleYouTubeVideo(urlParts);
						break;
					}

					case CheckYouTubeVideoSupport: {
						handleCheckYouTubeVideoSupport(webView);
						break;
					}

					default:
						break;
					}

				}

			}
		}

		// USE TEL INTENT
		else if (url.toUpperCase().contains("TEL:")) {

			// Alert, if cannot dial
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR || Api_ECLAIR_MR1_07_TelephonyHlpr.hasTelephony(getContext())) {
				// Shows the dialer with the number filled in and doesn't place the call; older
				// platforms are assumed able to dial.
				getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			} else {
				// Only the lowercase "tel:" prefix is stripped from the number shown in the alert.
				new HSNAlert(true, getContext(), "Call Customer Service", url.replaceAll("tel:", ""));
			}

			/* *** WebView MISSING GAP *********************************************************************************************** */

		} else if (!WebViewHlpr.isMissingGap(getContext(), url)) {

			/* *** CHECK FOR MOBILE URL, RE-ADD NATIVE HEADERS AND SYNC COOKIE *********************************************************************************************** */

			if (UrlHlpr.isMobileHSNLink(url)) {
				if (_isWebViewLogging) {
					HSNLog.logDebugMessage2(LOG_TAG, "NO GAP, but mobile url, so use LoadUrl to ensure Native HTTPHeaders: " + url);
				}
				// Reloads into the current page with isOverride false, so the link replaces it
				// instead of pushing a new one.
				loadUrl(url, false);
			}

			/* *** WebView URL *********************************************************************************************** */
			else {

				if (_isWebViewLogging) {
					HSNLog.logDebugMessage2(LOG_TAG, "WebView NOT OVERRIDEN Url: " + url);
				}

				boolean supported = false;

				try {
					URL detectUrl = new URL(url);
					// Loads the URL here with native headers only for hsn.com and its subdomains.
					// Malformed URLs and other hosts return false so the WebView navigates itself.
					if (isHsnHost(detectUrl.getHost())) {
						webView.loadUrl(url, HttpHlpr.getHeaders());
						supported = true;
					}
				} catch (MalformedURLException e) {
					HSNLog.logDebugMessage2(LOG_TAG, "MalformedURLException Url: " + url + "Exception" + e.toString());
				}

				if (!supported) {
					handled = false;
				}

			}
		}

		return handled;
	}

	/**
	 * Uses the host of the page now showing in the web view. With no URL or no host, it falls back
	 * to whether the top container holds loaded HTML. Otherwise a mobile shop link or an hsn.com
	 * host qualifies.
	 */
	private boolean isShopPage(WebView webView) {
		String page = webView.getUrl();
		String host = page == null ? null : Uri.parse(page).getHost();
		return host == null ? getCurrentContainer().getIsHtml() : UrlHlpr.isMobileHSNLink(page) || isHsnHost(host);
	}

	/**
	 * Matches "hsn.com" exactly or any name ending in ".hsn.com", ignoring case. "shop.hsn.com"
	 * passes; "nothsn.com" fails because the dot is required.
	 */
	private static boolean isHsnHost(String host) {
		if (host == null) {
			return false;
		}
		String lowerHost = host.toLowerCase(Locale.US);
		return lowerHost.equals("hsn.com") || lowerHost.endsWith(".hsn.com");
	}

	/**
	 * A new client is made for each web view. Its callbacks use getCurrentContainer at call time,
	 * not the container the view belongs to.
	 */
	private WebViewClient getWebViewClient() {
		return new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

				// Blanks the page and offers a retry dialog for the failing URL.
				HSNWebView2.this.showWebViewErrorDialog(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return isUrlHandled(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// Hides the loader first so it is gone even if logging or the testing hook fails.
				HSNWebView2.this.handlRemoveLoader();

				if (_isWebViewLogging) {
					HSNLog.logDebugMessage2(LOG_TAG, String.format("WebView Page Load Finished: %s (%s)", url, Calendar.getInstance().getTimeInMillis()));
				}

				// Notify Testing log Listener?
				if (_testingLogListener != null) {
					// Set only by a testing-log load; the listener clears itself on first use.
					_testingLogListener.onPageFinished();
				}

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				// Shows the loader for every navigation, including in-page loads started by link
				// handling.
				HSNWebView2.this.showLoading();

				// URL Cookie yet to be set for this WebView (not html)?
				if (!HSNWebView2.this.getCurrentContainer().getIsHtml()) {
					// Add HSN Cookies to NEW WebView
					HSNCookie.updateUrlCookieStore(url);
				}

				if (_isWebViewLogging) {
					HSNLog.logDebugMessage2(LOG_TAG, String.format("WebView Page Load Started: %s (%s)", url, Calendar.getInstance().getTimeInMillis()));
				}
			}

		};
	}

	/**
	 * Replaces the page with empty HTML so the browser's own error page isn't shown. The dialog
	 * then reloads the failing URL on a tap, or closes the view on back.
	 */
	private void showWebViewErrorDialog(final WebView view, int errorCode, String description, final String failingUrl) {
		HSNLog.logErrorMessage2(LOG_TAG, String.format("WebView (%s) Received Error: %s (%s), url: %s", view.getId(), description, errorCode, failingUrl));

		view.loadData("", "text/html", "utf-8");

		ErrorDialog.newInstance(view.getContext(), Html.fromHtml(ERROR_NO_WEBVIEW_MESSAGE_HTML), new ErrorDialog.ErrorListener() {
			@Override
			public void onTextTab(HSNDialog hsnDialog) {
				view.loadUrl(failingUrl);
			}

			@Override
			public void onBackPressed(HSNDialog hsnDialog) {
				if (_hsnWebViewListener != null) {
					_hsnWebViewListener.onCloseWebView();
				}

			}
		}, true);
	}

	/**
	 * Brought to front first because web views added after it would otherwise cover it.
	 */
	private void showLoading() {
		bringChildToFront(this._loadingAnimation);
		this._loadingAnimation.setVisibility(View.VISIBLE);
	}

	/**
	 * Spans the full width at the top of this layout and starts hidden until the first page starts
	 * loading.
	 */
	private void addLoadingAnimationView() {
		_loadingAnimation = new LoadingProgressBar2(getContext());
		_loadingAnimation.setId(WidgetIds.HSNWEBVIEW_LOADING_PROGRESS_BAR_ID);
		_loadingAnimation.setVisibility(View.GONE); // Init Hidden
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(_loadingAnimation, layoutParams);
	}

	public void setLoadingAnimationBackgroundColor(final int color) {
		this._loadingAnimation.setBackgroundColor(color);
	}

	/**
	 * Public loads always push a new container.
	 */
	public void load(final Intent webViewIntent) {
		load(webViewIntent, true);
	}

	/**
	 * When isOverride is true, a new container is pushed before loading; when false, the current
	 * top container is reused, which needs a non-empty stack. The intent is then sent to HTML
	 * content, the testing-log page or a URL. The intent is stored on the container at the end.
	 */
	private void load(final Intent webViewIntent, boolean isOverride) {
		WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);

		showLoading();

		// Hide debugHtml Client ID
		hideDebugHtmlClientId();

		if (isOverride) {
			addWebViewType(webViewIntentHelper);
		}

		// Showing HTML Content without URL?
		if (webViewIntentHelper.getIsHtml()) {
			// HTML content has no URL to load, so its markup goes straight into the container.
			getCurrentContainer().loadData(webViewIntentHelper.getHtml());

			if (_isWebViewLogging) {
				HSNLog.logDebugMessage2(LOG_TAG, String.format("Load HTML: %s (WebView List Size: %s)", webViewIntentHelper.getHtml(), _webViewList.size()));
			}
		}

		// Testing Log?
		else if (webViewIntentHelper.getIsTestingLog()) {

			// One-shot hook: after the test page finishes, it clears itself and injects script
			// that alerts the page's full HTML after a marker prefix.
			_testingLogListener = new TestingLogListener() {

				@Override
				public void onPageFinished() {
					// Kill!
					HSNWebView2.this._testingLogListener = null;

					// Get Full HTML Source (view source)
					final String JAVA_SCRIPT_HTMLOUT_GAP = "javascript:try{alert('HSN_TESTING_LOG:=' + document.getElementsByTagName('html')[0].innerHTML);}catch(ex){};";

					HSNWebView2.this.getCurrentContainer().getWebView().loadUrl(JAVA_SCRIPT_HTMLOUT_GAP);

				}
			};

			getCurrentContainer().loadUrl(UrlHlpr.addBaseMobileApiUrl("/info_wap.aspx"));
		} else {

			// The intent URL is joined onto the mobile API base URL before any rewrite.
			String url = UrlHlpr.addBaseMobileApiUrl(webViewIntentHelper.getUrl());

			if (HSNPrefsWebView.getShowPDSwitch()) {
				if (webViewIntentHelper.getIsPd()) {
					// With the PD switch on, product paths get "/test" inserted unless already
					// present; for example ".../product/123" becomes ".../test/product/123".
					if (!url.toUpperCase().contains("/TEST/")) {
						url = url.replace("/Product/", "/test/Product/").replace("/product/", "/test/product/");
					}
				}
			}

			if (_isWebViewLogging) {
				HSNLog.logDebugMessage2(LOG_TAG, String.format("Load Url: %s (WebView List Size: %s)", url, _webViewList.size()));
			}

			hideDebugHtmlClientId();
			getCurrentContainer().loadUrl(url);
		}

		// Stored last so handlers that read the current page's intent (popup flag, URL) see this
		// load.
		getCurrentContainer().setWebViewIntent(webViewIntent);
	}

	/**
	 * Wraps raw HTML in an HTML intent and pushes it as a new page.
	 */
	public void loadHtml(String html) {
		Intent intent = new Intent();
		WebViewIntentHelper intHlpr = new WebViewIntentHelper(intent);
		intHlpr.setIsHtml(true);
		intHlpr.setHtml(html);

		load(intent, true);
	}

	/* *** View HTML Button To See Webview HTML Content *********************************************************************************************** */

	private void setupDebugging() {
		if (HSNPrefsWebView.getShowWebViewHtml2()) {
			int margin = HSNResHlpr.getDensityOnlyLayoutDimenInt(VIEW_HTML_BTN_MARGIN);

			_htmlViewBtnLayout = new LinearLayout(getContext());
			_htmlViewBtnLayout.setBackgroundColor(Color.BLACK);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			layoutParams.setMargins(margin, margin, margin, margin);

			addView(_htmlViewBtnLayout, layoutParams);

			// View HTML Button
			HSNButton htmlViewBtn = new HSNButton(getContext());
			htmlViewBtn.setTextColor(Color.WHITE);
			htmlViewBtn.setText("View HTML");
			htmlViewBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Injects script that alerts the current page's HTML with a marker prefix; any
					// script error is caught in the page.
					final String JAVA_SCRIPT_HTMLOUT_GAP = "javascript:try{alert('HSN_HTML_SOURCE:=' + document.getElementsByTagName('html')[0].innerHTML);}catch(ex){};";

					getCurrentContainer().getWebView().loadUrl(JAVA_SCRIPT_HTMLOUT_GAP);
				}
			});

			_htmlViewBtnLayout.addView(htmlViewBtn, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		if (HSNPrefsWebView.getIsWebViewDebugHtml()) {

			if (!GenHlpr.isStringEmpty(HSNPrefsWebView.getDebugHtmlServerUrl())) {
				int margin = HSNResHlpr.getDensityOnlyLayoutDimenInt(VIEW_HTML_BTN_MARGIN);

				LinearLayout layout = new LinearLayout(getContext());
				layout.setBackgroundColor(Color.BLACK);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

				layoutParams.setMargins(margin, margin, margin, margin);

				addView(layout, layoutParams);

				// Start Debugging HSNMobileHTML
				HSNButton viewBtn = new HSNButton(getContext());
				viewBtn.setTextColor(Color.WHITE);
				viewBtn.setText("Debug HTML");
				viewBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String url = HSNPrefsWebView.getDebugHtmlServerUrl();
						// A server URL ending in "/" has that slash removed so the script path
						// below doesn't get a double slash.
						if (url.lastIndexOf("/") == url.length() - 1) {
							url = url.substring(0, url.length() - 1);
						}

						Calendar cal = Calendar.getInstance();
						// The client id is hour plus minute, so 3:25 gives 28; different times can
						// give the same id.
						int clientId = cal.get(Calendar.HOUR) + cal.get(Calendar.MINUTE);

						_debugHtmlClientIdText.setText("Client ID: " + clientId);

						_debugHtmlClientIdText.setVisibility(View.VISIBLE);

						// Appends a script element loading
						// "<server>/target/target-script-min.js#<client id>" into the page body.
						final String JAVA_SCRIPT_HTMLOUT_DEBUG = String.format(
								"javascript:try{(function(e){e.setAttribute('src','%s/target/target-script-min.js#%s');document.getElementsByTagName('body')[0].appendChild(e);})(document.createElement('script'));void(0);}catch(ex){};",
								url, clientId);

						HSNLog.logDebugMessage2(LOG_TAG, JAVA_SCRIPT_HTMLOUT_DEBUG);

						getCurrentContainer().getWebView().loadUrl(JAVA_SCRIPT_HTMLOUT_DEBUG);
					}
				});

				layout.addView(viewBtn, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				// Client ID Text
				_debugHtmlClientIdText = new SansTextView(getContext(), true);
				_debugHtmlClientIdText.setTextColor(Color.WHITE);
				_debugHtmlClientIdText.setTextSize(20);
				hideDebugHtmlClientId();

				layout.addView(_debugHtmlClientIdText, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * Reloads only the top page; it needs a loaded page.
	 */
	public void reloadCurrentUrl() {
		this.getCurrentContainer().reloadUrl();
	}

	/**
	 * Resets the client id label so a new page doesn't show an id tied to a previous one.
	 */
	private void hideDebugHtmlClientId() {
		if (_debugHtmlClientIdText != null) {
			_debugHtmlClientIdText.setVisibility(View.GONE);
			_debugHtmlClientIdText.setText("Client ID: NOT SET!");
		}
	}

	// Show Image WebView with Zoom
	private void addWebViewType(WebViewIntentHelper webViewIntent) {
		// URLs from the image host get the zoomable web view; all others get the plain one.
		if (webViewIntent.getUrl().contains("img.hsni.com")) {

			addWebViewWithZoom();
		}
		// Regular WebView
		else {

			addWebView();
		}
	}

	/**
	 * Pauses and hides the page being covered, then adds a new web view with this view's client at
	 * the fixed size. It pushes the container and re-raises the loader above it.
	 */
	private void addWebView() {

		HSNWebViewContainer currentContainer = getCurrentContainer();
		if (currentContainer != null) {
			currentContainer.onPause();

			WebView oldWebView = currentContainer.getWebView();
			oldWebView.setVisibility(View.GONE);
		}

		HSNWebViewContainer container = new HSNWebViewContainer(getContext(), _disableInsideTouch, _hsnWebViewListener);

		WebView webView = container.getWebView();
		webView.setWebViewClient(getWebViewClient());

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(_webViewWidth, _webViewHeight);
		addView(webView, layoutParams);

		// Allows Remote Debugging of WebView
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (HSNPrefsWebView.getIsChromeRemoteDebugging()) {
				android.webkit.WebView.setWebContentsDebuggingEnabled(true);
			}
		}

		_webViewList.add(container);

		if (_isWebViewLogging) {
			HSNLog.logDebugMessage2(LOG_TAG, "WebView Added: " + _webViewList.size());
		}

		bringChildToFront(_loadingAnimation);
	}

	/**
	 * Same steps as addWebView, plus zoom controls and a wide, overview viewport starting at 30
	 * percent scale so a large image fits on screen.
	 */
	private void addWebViewWithZoom() {

		HSNWebViewContainer currentContainer = getCurrentContainer();
		if (currentContainer != null) {
			currentContainer.onPause();

			WebView oldWebView = currentContainer.getWebView();
			oldWebView.setVisibility(View.GONE);
		}

		HSNWebViewContainer container = new HSNWebViewContainer(getContext(), _disableInsideTouch, _hsnWebViewListener);

		WebView webView = container.getWebView();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (HSNPrefsWebView.getIsChromeRemoteDebugging()) {
				android.webkit.WebView.setWebContentsDebuggingEnabled(true);
			}
		}

		webView.setWebViewClient(getWebViewClient());

		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setInitialScale(30);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(_webViewWidth, _webViewHeight);
		addView(webView, layoutParams);

		_webViewList.add(container);

		if (_isWebViewLogging) {
			HSNLog.logDebugMessage2(LOG_TAG, "WebView Added: " + _webViewList.size());
		}

		bringChildToFront(_loadingAnimation);
	}

	/**
	 * Public URL loads always push a new page; handlers use the private overload to replace the
	 * current one.
	 */
	public void loadUrl(String url) {
		loadUrl(url, true);
	}

	/**
	 * Wraps the URL in a web view intent; isOverride is passed to load to choose between pushing
	 * and replacing.
	 */
	private void loadUrl(String url, boolean isOverride) {
		Intent intent = new Intent();
		WebViewIntentHelper intHlpr = new WebViewIntentHelper(intent);
		intHlpr.setUrl(url);

		load(intent, isOverride);
	}

	/**
	 * Implemented by the host screen: onGoBack receives the URL of the page shown after a pop, and
	 * onCloseWebView asks it to close this view.
	 */
	public interface HSNWebViewListener extends HSNWebViewTouch.WebViewTouchListener {
		void onGoBack(String url);

		void onCloseWebView();
	}

	/**
	 * Hook for the testing-log load; it is run once from the client's onPageFinished.
	 */
	private interface TestingLogListener {
		void onPageFinished();
	}

	/**
	 * Non-null only between a testing-log load and the finish of that page.
	 */
	private TestingLogListener _testingLogListener = null;

}
