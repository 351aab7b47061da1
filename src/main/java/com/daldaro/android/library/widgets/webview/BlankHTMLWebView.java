/*
 * Hosts a WebView inside a RelativeLayout with a loading bar, and loads either a web address or
 * inline HTML described by a WebViewIntentHelper intent. load() attaches the view, installs a
 * fresh WebViewClient, starts the load and records the intent in _webViewIntent, which the command
 * handlers later read for its popup flag. Every link the page follows passes through isUrlHandled:
 * "hsn:" addresses become native actions through the UrlMethod switch, "tel:" links dial or show
 * the number, and mobile or shop-host addresses are reloaded with the app's HTTP headers. _isHtml
 * records whether the current page is inline markup, and both the cookie update and the native
 * command check read it.
 */
package com.daldaro.android.library.widgets.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.daldaro.android.library.HSNShop;
import com.daldaro.android.library.activities.shared.PageLayoutOrGridActivity;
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
import com.daldaro.android.library.helpers.prefs.HSNPrefsUrl;
import com.daldaro.android.library.helpers.prefs.HSNPrefsWebView;
import com.daldaro.android.library.intents.PageLayoutIntentHelper;
import com.daldaro.android.library.intents.ProdZoomIntentHlpr;
import com.daldaro.android.library.intents.RefinementIntentHelper;
import com.daldaro.android.library.intents.VideoIntentHelper;
import com.daldaro.android.library.intents.WebViewIntentHelper;
import com.daldaro.android.library.widgets.LoadingProgressBar2;
import com.daldaro.android.library.widgets.popups.HSNAlert;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;

public class BlankHTMLWebView extends RelativeLayout {

	/**
	 * Compared with the first segment of a split address, which keeps the colon because the split
	 * is on "/" only.
	 */
	private final static String HSN_WEB_VIEW_URL_SCHEME_VALUE = "hsn:";
	private final static String HSN_WEB_VIEW_CLASS_VALUE = "HSNWebView";

	private final static String LOG_TAG = "BlankHTMLWebView";

	/**
	 * Size of the web view's layout params, applied when load() first adds the view.
	 */
	private final int _webViewWidth;
	private final int _webViewHeight;

	/**
	 * Read once in the constructor, so changing the preference later does not affect an existing
	 * view.
	 */
	private final boolean _isWebViewLogging;

	private final HSNWebViewTouch _webView;
	private final WebViewHlpr _webViewHlpr;

	private LoadingProgressBar2 _loadingAnimation = null;

	/**
	 * Set only by a testing-log load; it clears itself on the first page finish so it fires once.
	 */
	private TestingLogListener _testingLogListener = null;

	/**
	 * Intent of the most recent load(); it starts empty, so handlers that run before any load read
	 * the helper's default popup flag.
	 */
	private Intent _webViewIntent = new Intent();
	/**
	 * Set by loadDirectUrl and loadData just before each load, so onPageStarted and isShopPage see
	 * the kind of the page being loaded.
	 */
	private boolean _isHtml = false;

	/**
	 * Note the argument order: height comes before width, and the two are swapped into the width
	 * and height fields.
	 */
	public BlankHTMLWebView(Context context, int layoutHeght, int layoutWidth,
							boolean disableInsideTouch) {
		super(context);

		_webView = new HSNWebViewTouch(getContext(), disableInsideTouch, null);
		// WebView.setWebContentsDebuggingEnabled exists only from KitKat, so the version check
		// guards the call as well as the preference.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && HSNPrefsWebView.getIsChromeRemoteDebugging()) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		_webView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Taking focus on press and release lets fields in the page receive input;
				// returning false leaves the event to the WebView's own handling.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						if (!v.hasFocus()) {
							v.requestFocus();
						}
						break;
				}
				return false;
			}
		});

		_isWebViewLogging = HSNPrefsWebView.getIsWebViewLogging();

		_webViewWidth = layoutWidth;
		_webViewHeight = layoutHeght;

		// The loading bar is added first; the web view itself is added later by load(), and
		// bringChildToFront keeps the bar on top.
		addLoadingAnimationView();

		// The helper must exist before setupWebSettings and setupWebChromeClient, which both call
		// through it.
		_webViewHlpr = WebViewHlpr.newInstance(_webView);
		setupWebSettings();

		setupWebChromeClient();
	}

	private void showLoading() {
		bringChildToFront(_loadingAnimation);
		_loadingAnimation.setVisibility(View.VISIBLE);
	}

	private void addLoadingAnimationView() {
		_loadingAnimation = new LoadingProgressBar2(getContext());
		_loadingAnimation.setId(WidgetIds.HSNWEBVIEW_LOADING_PROGRESS_BAR_ID);

		_loadingAnimation.setVisibility(View.GONE);

		addView(_loadingAnimation, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
	}

	private WebViewClient getWebViewClient() {

		// A new client is created for every load, so each one reads the current _isHtml and
		// _testingLogListener through the enclosing view.
		return new WebViewClient() {

			@Override
			public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {

				// Returning true stops the WebView from loading the address itself; isUrlHandled
				// has then either acted on it or reloaded it.
				return isUrlHandled(view, urlNewString);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				handleRemoveLoader();

				if (_isWebViewLogging) {
					HSNLog.logDebugMessage2(LOG_TAG, String.format("WebView Page Load Finished: %s (%s)", url, Calendar.getInstance().getTimeInMillis()));
				}
				if (_testingLogListener != null) {
					_testingLogListener.onPageFinished();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				showLoading();
				// Inline HTML has no real address, so only network pages update the cookie store.
				if(!getIsHtml()) {
					HSNCookie.updateUrlCookieStore(url);
				}

				if (_isWebViewLogging) {
					HSNLog.logDebugMessage2(LOG_TAG, String.format("WebView Page Load Started: %s (%s)", url, Calendar.getInstance().getTimeInMillis()));
				}
			}
		};

	}

	private void handleRemoveLoader() {
		_loadingAnimation.setVisibility(View.GONE);
	}

	private void handleCheckYouTubeVideoSupport(final WebView view) {
		// Runs a script function on the current page; it has an effect only if the loaded page
		// defines it.
		view.loadUrl("javascript:HSN.Template.ProductVideos.showHiddenVideoPlayButton()");
	}

	public void loadUrl(String urlString) {
		loadUrl(urlString, true);
	}

	/**
	 * The public overload passes true; isUrlHandled passes false when it reloads a mobile link.
	 */
	private void loadUrl(String urlString, boolean isOverride) {

		Intent webViewIntent = new Intent();
		WebViewIntentHelper intHlpr = new WebViewIntentHelper(webViewIntent);
		intHlpr.setUrl(urlString);

		load(webViewIntent, isOverride);
	}

	private void load(Intent webViewIntent, boolean isOverride) {

		WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);

		showLoading();
		_webView.setWebViewClient(getWebViewClient());

		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(_webViewWidth, _webViewHeight);
		// The web view is added only once; later loads reuse it in place.
		if (_webView.getParent() == null) this.addView(_webView, layoutParams);
		this.bringChildToFront(_loadingAnimation);

		// Three cases: inline HTML, the testing-log page, or a normal address that is first
		// prefixed through UrlHlpr.addBaseMobileApiUrl.
		if (webViewIntentHelper.getIsHtml()) {
			loadData(webViewIntentHelper.getHtml());
			if (_isWebViewLogging) {
				HSNLog.logDebugMessage2(LOG_TAG, String.format("Load HTML: %s ", webViewIntentHelper.getHtml()));
			}
		} else if(webViewIntentHelper.getIsTestingLog()) {
			_testingLogListener = new TestingLogListener() {

				@Override
				public void onPageFinished() {
					// Cleared before the script runs so this finish handler runs only once per
					// testing-log load.
					_testingLogListener = null;
					// The script alerts the page's full html markup prefixed with a marker; the
					// try block swallows script errors on pages without an html element.
					String JAVA_SCRIPT_HTMLOUT_GAP = "javascript:try{alert('HSN_TESTING_LOG:=' + document.getElementsByTagName('html')[0].innerHTML);}catch(ex){};";
					_webView.loadUrl(JAVA_SCRIPT_HTMLOUT_GAP);
				}
			};
			loadDirectUrl(UrlHlpr.addBaseMobileApiUrl("/info_wap.aspx"));
		} else {

			String url = UrlHlpr.addBaseMobileApiUrl(webViewIntentHelper.getUrl());

			// Rewrites product paths to their test form, for example ".../Product/123" becomes
			// ".../test/Product/123"; the upper-case "/TEST/" check keeps an address that already
			// has it from gaining a second one.
			if (HSNPrefsWebView.getShowPDSwitch() && webViewIntentHelper.getIsPd()) {
				if (!url.toUpperCase().contains("/TEST/")) {
					url = url.replace("/Product/", "/test/Product/").replace("/product/", "/test/product/");
				}
			}

			if (_isWebViewLogging) {
				HSNLog.logDebugMessage2(LOG_TAG, String.format("Load Url: %s ", url));
			}
			loadDirectUrl(url);
		}

		// Stored after the load starts, so handlers triggered by this page read its popup flag.
		this._webViewIntent = webViewIntent;
	}

	@SuppressWarnings("deprecation")
	private boolean isUrlHandled(WebView view, String urlNewString) {

		boolean isHandled = true;

		final String[] components = urlNewString.split("[/]");
		if (components[0] != null
				&& components[0]
						.equalsIgnoreCase(HSN_WEB_VIEW_URL_SCHEME_VALUE)) {

			// "HSNWebView.Goto" splits into ["HSNWebView", "Goto"]; the second part picks the case
			// in the switch below.
			final String[] classMethod = components[2].split("[.]");
			// Native commands run only for the app's own HTML or a page on the shop's hosts.
			if (classMethod.length > 1
					&& classMethod[0]
							.equalsIgnoreCase(HSN_WEB_VIEW_CLASS_VALUE) && isShopPage(view)) {

				if (_isWebViewLogging) {
					HSNLog.logDebugMessage2(LOG_TAG, "WebView HSN GAP Url: " + urlNewString);
				}

				// Commands with no matching case fall to default and do nothing, but still return
				// true, so the WebView does not load the address.
				switch (UrlMethod.fromString(classMethod[1])) {
					case Goto:
						handleGoTo(components);
						break;
					case Alert:
						handleAlert(components);
						break;
					case Confirmation:
						handleConfirmation(components);
						break;
					case ProductZoom:
						handleZoom(components);
						break;
					case Image:
						handleImage(components);
						break;
					case PopOverWithUrl:
						handlePopOverWithUrl(components);
						break;
					case PushUrl:
						handlePushUrl(components);
						break;
					case PDVariant:
						handlePDVariant(components);
						break;
					case PopToRoot:
						handlePopToRoot();
						break;
					case List:
						handlePopToRoot();
						break;
					case PDVideo:
						handlePDVideo(components);
						break;
					case Search:
						handleSearch(components);
						break;
					case SearchByUrl:
						handleSearchByUrl(components);
						break;
					case GotoNoGap:
						handleGoToNoGap(components);
						break;
					case GotoExtBrowser:
						handleGoToExtBrowser(components);
						break;
					case FavoritesReset:
						HSNFavs.resetPersonalization2();
						break;
					case GotoMarket:
						handleGoToMarket(components);
						break;
					case Shop:
						handlePopToRoot();
						break;
					case ProgramGuide:
						handlePG();
						break;
					case Watch:
						handleWatch();
						break;
					case Watch2:
						handleWatch2();
						break;
					case BrowseApi:
						handleBrowseApi(components);
						break;
					case Spin2Win:
						handleSpin2Win();
						break;
					case Chat:
						handleChat();
						break;
					case RemoveLoader:
						handleRemoveLoader();
						break;
					case ReviewPrompt:
						handleReviewPrompt();
						break;
					case ProductVideo:
						handleProductVideo(components);
						break;
					case ChangeImageSize:
						handleChangeImageSize(components);
						break;
					case ContentPage:
						handleContentPage(components);
						break;
					case Product:
						handSpecialProduct(components);
						break;
					case Ensemble:
						handleEnsemble(components);
						break;
					case YouTubeVideo:
						handleYouTubeVideo(components);
						break;
					case CheckYouTubeVideoSupport:
						handleCheckYouTubeVideoSupport(view);
						break;
					default:
						break;
				}
			}
		} else if (urlNewString.toUpperCase().contains("TEL:")) {
			// Devices without telephony show the number in an alert instead of opening the dialer;
			// for "tel:123" the alert text is "123".
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
					&& Api_ECLAIR_MR1_07_TelephonyHlpr
							.hasTelephony(getContext()) == false) {
				new HSNAlert(true, getContext(), "Call Customer Service",
						urlNewString.replaceAll("tel:", ""));
			} else {
				getContext().startActivity(
						new Intent(Intent.ACTION_DIAL, Uri
								.parse(urlNewString)));
			}

		} else if (WebViewHlpr.isMissingGap(getContext(), urlNewString)) {
		} else if (UrlHlpr.isMobileHSNLink(urlNewString)) {
			/*
			  Mobile urls go through loadUrl so the native HTTP headers are sent.
			*/
			if (_isWebViewLogging) {
				HSNLog.logDebugMessage2(LOG_TAG, "NO GAP, but mobile url, so use LoadUrl to ensure Native HTTPHeaders: " + urlNewString);
			}
			loadUrl(urlNewString, false);
		} else {
			// Any other address is left to the WebView unless its host belongs to the shop, in
			// which case it is reloaded here with the extra headers and counted as handled.
			isHandled = false;
			if (_isWebViewLogging) {
				HSNLog.logDebugMessage2(LOG_TAG, "WebView NOT OVERRIDEN Url: " + urlNewString);
			}

			// Urls on the shop's own host are loaded with the app's HTTP headers.
			try {
				URL detectUrl = new URL(urlNewString);
				if (isShopHost(detectUrl.getHost())) {
					view.loadUrl(urlNewString, HttpHlpr.getHeaders());

					isHandled = true;
				}
			} catch (MalformedURLException e) {
				// A malformed address is only logged and stays unhandled, so the WebView tries to
				// load it itself.
				HSNLog.logDebugMessage2(LOG_TAG, "MalformedURLException Url: " + urlNewString + "Exception" + e.toString());
			}
		}
		return isHandled;
	}

	/**
	 * A page with no host, such as markup loaded through loadData, counts only when _isHtml is
	 * set; a page with a host must be a mobile link or a shop host.
	 */
	private boolean isShopPage(WebView view) {
		String page = view.getUrl();
		String host = page == null ? null : Uri.parse(page).getHost();
		return host == null ? getIsHtml() : UrlHlpr.isMobileHSNLink(page) || isShopHost(host);
	}

	/**
	 * Matches the domain itself or any subdomain after lower-casing: "M.Shop.Example" and
	 * "shop.example" pass, "myshop.example" fails because the suffix check needs the leading dot.
	 */
	private static boolean isShopHost(String host) {
		if (host == null) {
			return false;
		}
		final String domain = "shop.example";
		String lowerHost = host.toLowerCase(Locale.US);
		return lowerHost.equals(domain) || lowerHost.endsWith("." + domain);
	}

	/**
	 * components[4] holds the encoded target; a positive product id from UrlHlpr.getWebPID opens
	 * the product screen, otherwise WebViewHlpr.isGotoOverride gets first chance and a web view
	 * link is the fallback. The result is always the empty string.
	 */
	private String handleGoTo(String[] components) {
		if (components.length > 4 && components[3] != null
				&& components[4] != null
				&& components[4].equalsIgnoreCase("") == false) {

			final String url = UrlEncodingHlpr
					.removeUrlEncoding(components[4]);

			int webPID = UrlHlpr
					.getWebPID(url);
			if (webPID > 0)
				ProductHlpr.goToProduct(getContext(), url);
			else {
				boolean handled = WebViewHlpr.isGotoOverride(
						getContext(), url);
				if (handled == false) {
					Intent webViewIntent = new Intent();
					WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(
						webViewIntent);
					webViewIntentHelper.setUrl(url);
					LinkHlpr.processLink(getContext(),
						LinkType.WebViewLink, false, webViewIntent);
				}
			}
		}
		return "";

	}

	private void handleContentPage(String[] components) {
		//hsn://HSNWebView.ContentPage/158547
		if (components.length > 3 && components[3] != null
				&& components[3].equalsIgnoreCase("") == false) {

			Intent pageLayoutIntent = new Intent();
			// The content page id is passed as the refinement on a page layout intent.
			final String contentPageId = components[3];

			PageLayoutIntentHelper helper = new PageLayoutIntentHelper(pageLayoutIntent);
			helper.setLinkType(LinkType.ContentPage);
			helper.setRefinement(contentPageId);
			LinkHlpr.processLink(getContext(), LinkType.ContentPage, false, pageLayoutIntent);
		}
	}

	private void handleReviewPrompt() {
		// Only an Unknown state is moved to Prompt, so a stored answer is never overwritten.
		if (HSNPrefs.getReviewPrompt() == ReviewPrompt.Unknown) {
			HSNPrefs.setReviewPrompt(ReviewPrompt.Prompt);
		}
	}

	private void handleSpin2Win() {
		// Loads into this same view rather than opening a new screen.
		loadUrl(UrlHlpr.addBaseMobileApiUrl("/m/spin2win"));
	}

	private void handleAlert(String[] components) {
		if (components.length > 3 && components[3] != null
				&& components[3].equalsIgnoreCase("") == false) {
			new HSNAlert(true, getContext(), "",
					UrlEncodingHlpr.removeUrlEncoding(components[3]));
		}
	}

	private void handleZoom(String[] components) {

		if (components.length > 3 && (!GenHlpr.isStringEmpty(components[3]))) {

			Intent zoomIntent = new Intent();
			ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(
					zoomIntent);
			// Integer.valueOf expects a numeric product id in components[3].
			intHlpr.setWebPID(Integer.valueOf(components[3]));
			LinkHlpr.processLink(getContext(),
					LinkType.ProductZoomLink, false, zoomIntent);
		}
	}

	private void handleImage(String[] components) {

		// Unlike handleZoom, the image list is read from index 4, so index 3 is ignored.
		if (components.length > 4 && (!GenHlpr.isStringEmpty(components[4]))) {

			Intent zoomIntent = new Intent();
			ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(
					zoomIntent);
			intHlpr.setImageList(components[4]);
			LinkHlpr.processLink(getContext(),
					LinkType.ProductZoomLink, false, zoomIntent);
		}
	}

	private void handlePopOverWithUrl(String[] components) {
		if (components.length > 3 && (!GenHlpr.isStringEmpty(components[3]))) {
			String url = UrlEncodingHlpr.removeUrlEncoding(components[3]);
			Intent webViewIntent = new Intent();
			WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(
					webViewIntent);
			webViewIntentHelper.setUrl(url);
			webViewIntentHelper.setIsPopup(false);
			LinkHlpr.processLink(getContext(),
					LinkType.WebViewLink, false, webViewIntent);
		}
	}

	private void handlePushUrl(String[] components) {
		if (components.length > 3 && (!GenHlpr.isStringEmpty(components[3]))) {
			String url = UrlEncodingHlpr.removeUrlEncoding(components[3]);
			Intent webViewIntent = new Intent();
			WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(
					webViewIntent);
			webViewIntentHelper.setUrl(url);
			webViewIntentHelper.setIsPopup(false);
			LinkHlpr.processLink(getContext(),
					LinkType.WebViewLink, false, webViewIntent);
		}
	}

	private void handSpecialProduct(String[] components) {
		if (components.length > 4 && (!GenHlpr.isStringEmpty(components[4]))) {
			String id = UrlEncodingHlpr.removeUrlEncoding(components[4]);
			// The base is added before formatting, so the id replaces the %s in the final address.
			String url = String.format(UrlHlpr.addBaseMobileApiUrl("/m/product/%s"), id);
			Intent webViewIntent = new Intent();
			WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
			webViewIntentHelper.setUrl(url);
			webViewIntentHelper.setIsPopup(true);
			LinkHlpr.processLink(getContext(),
					LinkType.WebViewLink, false, webViewIntent);
		}
	}

	private void handleEnsemble(String[] components) {
		if (components.length > 4 && components[3] != null
				&& components[4] != null
				&& components[4].equalsIgnoreCase("") == false) {
			final String name = UrlEncodingHlpr.removeUrlEncoding(components[3]);
			final String id = UrlEncodingHlpr.removeUrlEncoding(components[4]);
			// For name "a" and id "7" this gives the API base url followed by "/ensemble/a/7".
			final String url = String.format(HSNPrefsUrl.getHSNApiUrl() + "/ensemble/%s/%s", name, id);

			Intent webViewIntent = new Intent();
			WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
			webViewIntentHelper.setUrl(url);
			webViewIntentHelper.setIsPopup(false);
			LinkHlpr.processLink(getContext(),
					LinkType.WebViewLink, false, webViewIntent);
		}
	}

	private void handleYouTubeVideo(String[] components) {
		if (components.length > 3 && (!GenHlpr.isStringEmpty(components[3]))) {
			String youTubeId = UrlEncodingHlpr.removeUrlEncoding(components[3]);

			Intent youTubeIntent = new Intent();
			RefinementIntentHelper youTubeIntentHelper = new RefinementIntentHelper(
					youTubeIntent);
			youTubeIntentHelper.setYouTubeId(youTubeId);
			youTubeIntentHelper.setLinkType(LinkType.YouTubeVideoLink);

			LinkHlpr.processLink(getContext(),
					LinkType.YouTubeVideoLink, false, youTubeIntent);

		}
	}

	private void handleProductVideo(String[] components) {

		if (components.length > 4 && (!GenHlpr.isStringEmpty(components[4]))) {
			String url = UrlEncodingHlpr.removeUrlEncoding(components[4]);
			WebViewIntentHelper currentIntentHelper = new WebViewIntentHelper(
					_webViewIntent);

			// Inside a popup the video address replaces the current page here; otherwise a new
			// popup is opened through an AkamaiPlayerVideoLink.
			if (currentIntentHelper.getIsPopup()) {
				loadUrl(url, true);
			} else {
				Intent webViewIntent = new Intent();
				WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(
						webViewIntent);
				webViewIntentHelper.setUrl(url);
				webViewIntentHelper.setIsPopup(true);

				LinkHlpr.processLink(getContext(),
						LinkType.AkamaiPlayerVideoLink, false, webViewIntent);
			}

		}

	}

	private void handlePDVariant(String[] components) {
		if (components.length > 3 && (!GenHlpr.isStringEmpty(components[3]))) {

			// Phones ignore this command; only other device types open the variant view.
			if (HSNShop.getDeviceType() != DeviceType.Phone) {
				Intent variantIntent = new Intent();
				ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(
						variantIntent);
				intHlpr.setImageName(components[3]);
				LinkHlpr.processLink(getContext(),
						LinkType.PDVariantLink, false, variantIntent);
			}
		}
	}

	private void handleChangeImageSize(String[] components) {
		if (components.length > 3 && (!GenHlpr.isStringEmpty(components[3]))) {

			// Like handlePDVariant, this does nothing on phones.
			if (HSNShop.getDeviceType() != DeviceType.Phone) {
				Intent variantIntent = new Intent();
				ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(
						variantIntent);
				intHlpr.setChangeImageSize(components[3]);
				LinkHlpr.processLink(getContext(),
						LinkType.ChangeImageSize, false, variantIntent);
			}
		}

	}

	private void handleConfirmation(String[] components) {
		if (components.length > 3 && components[3] != null
				&& components[3].equalsIgnoreCase("") == false) {
			new HSNAlert(true, getContext(), "",
					UrlEncodingHlpr.removeUrlEncoding(components[3]));
		}

	}

	private void handlePopToRoot() {
		LinkHlpr.processLink(getContext(), LinkType.HomeLink,
				false, new Intent());

	}

	private void handlePDVideo(String[] components) {
		if (components.length > 4 && components[3] != null
				&& components[3].equalsIgnoreCase("") == false
				&& components[4] != null
				&& components[4].equalsIgnoreCase("") == false) {

			final WebViewIntentHelper currentIntentHelper = new WebViewIntentHelper(
					_webViewIntent);

			final Intent productVideoIntent = new Intent();
			final VideoIntentHelper videoIntentHelper = new VideoIntentHelper(
					productVideoIntent);

			// components[3] is the fast-network video and components[4] the slow-network one; both
			// must be non-empty even though only one is used.
			if (HSNNetwork.isHiSpeedNetwork()) {
				videoIntentHelper.setUrl(UrlEncodingHlpr
						.removeUrlEncoding(components[3]));
			} else {
				videoIntentHelper.setUrl(UrlEncodingHlpr
						.removeUrlEncoding(components[4]));
			}
			videoIntentHelper
					.setIsPopup(currentIntentHelper.getIsPopup());

			LinkHlpr.processLink(getContext(),
					LinkType.ProductVideoLink, false, productVideoIntent);
		}
	}

	private void handleSearch(String[] components) {
		// Each argument keeps its default unless its segment is present and non-empty: index 3
		// refinements, 4 sort, 5 search term, 6 the word "forget".
		String refinments = "";
		SortType sort = SortType.getDefault();
		String searchTerm = "";
		Boolean forget = false;

		//Refinements
		if (components.length > 3 && components[3] != null
				&& components[3].equalsIgnoreCase("") == false) {
			refinments = UrlEncodingHlpr.removeUrlEncoding(components[3]);
		}

		//Sort
		if (components.length > 4 && components[4] != null
				&& components[4].equalsIgnoreCase("") == false) {
			sort = SortType.fromSort(UrlEncodingHlpr.removeUrlEncoding(components[4]));
		}

		//Search Term
		if (components.length > 5 && components[5] != null
				&& components[5].equalsIgnoreCase("") == false) {
			searchTerm = UrlEncodingHlpr.removeUrlEncoding(components[5]);
		}

		//Forget
		if (components.length > 6 && components[6] != null
				&& components[6].equalsIgnoreCase("") == false) {
			// Any other non-empty value at index 6 leaves forget false.
			forget = components[6].equalsIgnoreCase("forget");
		}

		search(refinments, sort, searchTerm, "", forget);
	}

	private void search(String refinment, SortType sort,
			String searchTerm, String url, boolean forget) {

		// The new screen inherits the popup flag of the page that issued the command.
		WebViewIntentHelper currentIntentHelper = new WebViewIntentHelper(
				_webViewIntent);

		Intent pageLayoutIntent = new Intent();
		PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(
				pageLayoutIntent);
		pageLayoutIntentHelper.setIsPopup(currentIntentHelper.getIsPopup());
		pageLayoutIntentHelper.setRefinement(refinment);
		pageLayoutIntentHelper.setSort(sort);
		pageLayoutIntentHelper.setSearchTerm(searchTerm);
		pageLayoutIntentHelper.setForget(forget);

		// A non-empty url is written into the search term field, replacing searchTerm.
		if (url != null && url.equalsIgnoreCase("") == false) {
			pageLayoutIntentHelper.setSearchTerm(url);
		}

		// Starts the activity directly instead of going through LinkHlpr.processLink like the
		// other handlers.
		pageLayoutIntent.setClass(getContext(),
				PageLayoutOrGridActivity.class);
		getContext().startActivity(pageLayoutIntent);
	}

	private void handleBrowseApi(String[] components) {
		if (components.length > 3 && components[3] != null
				&& components[3].equalsIgnoreCase("") == false) {
			Intent refinementIntent = new Intent();
			RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(
					refinementIntent);
			refinementIntentHelper
					.setUrl(UrlEncodingHlpr.removeUrlEncoding(components[3]));

			// empty titles are not set
			if (components.length > 4 && components[4] != null
					&& components[4].equalsIgnoreCase("") == false) {
				refinementIntentHelper.setTitle(UrlEncodingHlpr.removeUrlEncoding(components[4]));
				// mark the title as supplied
				refinementIntentHelper.setTitleType(RefinementTitleType.SuppliedTitle);
			}

			LinkHlpr.processLink(getContext(),
					LinkType.ProductsViewLink, false, refinementIntent);

		}
	}

	private void handleWatch() {
		VideoHlpr.handleLiveHSNVideo(getContext(), null, true);
	}

	private void handleWatch2() {
		VideoHlpr.handleLiveHSNVideo(getContext(), null, false);
	}

	private void handlePG() {
		LinkHlpr.processLink(getContext(), LinkType.ProgramGuideLink,
				false, new Intent());
	}

	private void handleSearchByUrl(String[] components) {

		if (components.length > 3 && components[3] != null
				&& components[3].equalsIgnoreCase("") == false) {
			// Only the decoded address is passed; refinement, sort and term are left at their
			// defaults.
			search("", SortType.getDefault(), "",
					UrlEncodingHlpr.removeUrlEncoding(components[3]), false);
		}

	}

	private void handleGoToNoGap(String[] components) {
		if (components.length > 4 && components[3] != null
				&& components[4] != null
				&& components[4].equalsIgnoreCase("") == false) {

			WebViewIntentHelper currentIntentHelper = new WebViewIntentHelper(
					_webViewIntent);

			Intent webViewIntent = new Intent();
			WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(
					webViewIntent);
			webViewIntentHelper.setUrl(UrlEncodingHlpr
					.removeUrlEncoding(components[4]));
			// Keeps the current page's popup flag, unlike handleGoTo, which builds a new intent
			// without setting it.
			webViewIntentHelper.setIsPopup(currentIntentHelper.getIsPopup());

			LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false,
					webViewIntent);
		}
	}

	private void handleGoToExtBrowser(String[] components) {
		if (components.length > 3 && components[3] != null
				&& components[3].equalsIgnoreCase("") == false) {

			// The decoded address becomes the data of an ACTION_VIEW intent, handed to LinkHlpr as
			// an external browser link.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(UrlEncodingHlpr
					.removeUrlEncoding(components[3])));

			LinkHlpr.processLink(getContext(), LinkType.ExtBrowserLink,
					false, intent);
		}
	}

	private void handleGoToMarket(String[] components) {
		if (components.length > 3 && components[3] != null
				&& components[3].equalsIgnoreCase("") == false) {

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Same shape as handleGoToExtBrowser, sent as an app store link instead.
			intent.setData(Uri.parse(UrlEncodingHlpr.removeUrlEncoding(components[3])));

			LinkHlpr.processLink(getContext(),
					LinkType.AppStoreLink, false, intent);
		}
	}

	private void handleChat() {
		LinkHlpr.processLink(getContext(),
				LinkType.WebViewLink, false, IntentHlpr.getChatWebViewIntent());
	}

	private void setupWebSettings() {
		_webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		_webViewHlpr.setupWebSettings();
	}

	private void setupWebChromeClient() {
		_webView.setWebChromeClient(_webViewHlpr.getWebChromeClient());
	}

	public boolean getIsHtml() {
		return _isHtml;
	}

	public void loadDirectUrl(String url) {
		// The flag is set before the load starts so onPageStarted sees a network page.
		_isHtml = false;
		_webViewHlpr.loadUrl(url);
	}

	public void loadData(String html) {
		_isHtml = true;
		// The markup is loaded with no base address, so isShopPage decides from _isHtml alone for
		// this page.
		_webView.loadData(html, "text/html", "utf-8");
	}

	public void reloadUrl() {
		// Goes back through load(), so the current address is prefixed through
		// UrlHlpr.addBaseMobileApiUrl again and a new client is installed.
		this.loadUrl(_webView.getUrl());
	}

	/**
	 * Callback hook for the testing-log load, invoked from onPageFinished.
	 */
	private interface TestingLogListener {
		void onPageFinished();
	}

}
