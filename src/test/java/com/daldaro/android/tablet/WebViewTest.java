/*
 * Robolectric tests of the app's web views: how the web-view client handles hsn command links,
 * links on and off the shop's hosts, phone links, load errors and the View HTML button. Tests open
 * screens through ensemble or Robolectric directly and feed links with go, which calls the visible
 * web view's client as a tapped link would. Results are read back from the shadows: the last
 * loaded URL and its headers, the next started activity, and the latest dialog. Because
 * getNextStartedActivity takes each intent off the queue, the order of go calls and checks within
 * a test matters.
 */
package com.daldaro.android.tablet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.daldaro.android.library.activities.shared.ContentPageActivity;
import com.daldaro.android.library.activities.shared.HomePageActivity;
import com.daldaro.android.library.activities.shared.PageLayoutActivity;
import com.daldaro.android.library.activities.tablet.TabletEnsembleAct;
import com.daldaro.android.library.activities.tablet.TabletProductDetailAct;
import com.daldaro.android.library.enumerator.ReviewPrompt;
import com.daldaro.android.library.helpers.prefs.HSNPrefs;
import com.daldaro.android.library.intents.RefinementIntentHelper;
import com.daldaro.android.library.intents.WebViewIntentHelper;
import com.daldaro.android.library.widgets.webview.HSNWebView2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class WebViewTest extends AppTestBase {
	/**
	 * Adds every view of the type to out, the root first and then its children depth-first, and
	 * returns out itself.
	 */
	static <T extends View> List<T> all(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			all(((ViewGroup) v).getChildAt(i), type, out);
		}
		return out;
	}

	/**
	 * Returns the first match in depth-first order, or null when the screen has none.
	 */
	static <T extends View> T one(Activity a, Class<T> type) {
		List<T> found = all(a.getWindow().getDecorView(), type, new ArrayList<>());
		return found.isEmpty() ? null : found.get(0);
	}

	/** The page the user sees: the visible web view. */
	static WebView shown(Activity a) {
		for (WebView w : all(a.getWindow().getDecorView(), WebView.class, new ArrayList<>())) {
			// A hidden web view is skipped; null means no web view is visible.
			if (w.getVisibility() == View.VISIBLE) {
				return w;
			}
		}
		return null;
	}

	/** The page follows a link; true when the app handled it. */
	static boolean go(Activity a, String url) {
		WebView w = shown(a);
		// Calls the client directly, as the web view does for a tapped link; a visible web view is
		// needed, or w is null.
		return shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
	}

	static void assertNativeLoad(WebView w, String url) {
		// Besides the URL, a native load must send the X-Native-App and X-Device-Type headers.
		assertEquals(url, shadowOf(w).getLastLoadedUrl());
		assertEquals("Android", shadowOf(w).getLastAdditionalHttpHeaders().get("X-Native-App"));
		assertEquals("Tablet", shadowOf(w).getLastAdditionalHttpHeaders().get("X-Device-Type"));
	}

	static void assertOpened(Activity a, Class<?> screen, String url) {
		// Takes the next started intent off the queue, so two calls check two intents in order.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		if (url != null) {
			assertEquals(url, new WebViewIntentHelper(next).getUrl());
		}
	}

	static String alertText() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert was shown or the latest one has been closed.
		return d != null && d.isShowing() ? shadowOf(d).getMessage().toString() : null;
	}

	static Activity ensemble(String url) {
		Intent intent = new Intent();
		// The URL is passed as given, and the tests expect a path such as /m/jewelry to load as
		// base plus that path.
		new WebViewIntentHelper(intent).setUrl(url);
		return Robolectric.buildActivity(TabletEnsembleAct.class, intent).setup().get();
	}

	@Test
	public void storeFrontHomeLoadsTheMobileSiteWithNativeHeaders() {
		// With an empty intent, the page-layout screen shows a web view on base plus /.
		Activity a = Robolectric.buildActivity(PageLayoutActivity.class, new Intent()).setup().get();
		idleUntil(() -> shown(a) != null);
		assertNativeLoad(shown(a), base + "/");
	}

	@Test
	public void pagesStackUpAndBackReturnsThroughThemBeforeClosing() {
		Activity a = ensemble("/m/jewelry");
		WebView first = shown(a);
		assertNativeLoad(first, base + "/m/jewelry");
		// Spin2Win opens a second web view, which takes the first one's place as the shown one.
		assertTrue(go(a, "hsn://HSNWebView.Spin2Win/1"));
		WebView second = shown(a);
		assertNotSame(first, second);
		assertNativeLoad(second, base + "/m/spin2win");
		one(a, HSNWebView2.class).loadHtml("<p>Hi</p>");
		assertEquals("<p>Hi</p>", shadowOf(shown(a)).getLastLoadData().data);
		// CloseWithUrl keeps the second web view and loads the decoded URL into it.
		assertTrue(go(a, "hsn://HSNWebView.CloseWithUrl/1/" + Uri.encode(base + "/m/watches")));
		assertSame(second, shown(a));
		assertNativeLoad(second, base + "/m/watches");
		// The first back press returns to the first web view; only the second press finishes the
		// screen.
		a.onBackPressed();
		assertSame(first, shown(a));
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void commandsDoTheirActionAndBadOnesDoNothing() {
		Activity a = ensemble("/m/jewelry");
		WebView page = shown(a);
		// missing or empty arguments, unknown method, other class: handled, nothing happens
		for (String bad : new String[] { "hsn://HSNWebView.Alert//x", "hsn://HSNWebView.ContentPage//158547", "hsn://HSNWebView.Goto/x/",
				"hsn://HSNWebView.CloseWithUrl/1/", "hsn://HSNWebView.NoSuchMethod/1", "hsn://Other.CloseWebView/1" }) {
			// Each bad link still counts as handled, so the web view never loads it, yet it starts
			// nothing, shows no dialog, keeps the page and leaves the screen open.
			assertTrue(bad, go(a, bad));
			assertNull(bad, shadowOf(a).getNextStartedActivity());
			assertNull(bad, ShadowDialog.getLatestDialog());
			assertSame(bad, page, shown(a));
			assertFalse(bad, a.isFinishing());
		}
		// The alert text arrives URL-decoded.
		assertTrue(go(a, "hsn://HSNWebView.Alert/Hello%20there"));
		assertEquals("Hello there", alertText());
		// The review-prompt command stores the Prompt value in the preferences.
		go(a, "hsn://HSNWebView.ReviewPrompt/1");
		assertEquals(ReviewPrompt.Prompt, HSNPrefs.getReviewPrompt());
		go(a, "hsn://HSNWebView.Chat/1");
		assertOpened(a, TabletEnsembleAct.class, base + "/m/chat");
		go(a, "hsn://HSNWebView.ContentPage/158547");
		Intent content = shadowOf(a).getNextStartedActivity();
		assertEquals(ContentPageActivity.class.getName(), content.getComponent().getClassName());
		assertEquals("158547", new RefinementIntentHelper(content).getRefinement());
		// GotoNoGap opens the URL in a new ensemble screen instead of loading it in place.
		go(a, "hsn://HSNWebView.GotoNoGap/x/" + Uri.encode(base + "/m/rings"));
		assertOpened(a, TabletEnsembleAct.class, base + "/m/rings");
		// a page off the shop's hosts, which the web view opened itself, gets no command done
		page.loadUrl("https://example.org/terms");
		// Neither Chat nor CloseWebView acts while the page is off the shop's hosts.
		go(a, "hsn://HSNWebView.Chat/1");
		go(a, "hsn://HSNWebView.CloseWebView/1");
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
		// Back on base, the same close command finishes the screen.
		page.loadUrl(base + "/m/jewelry");
		go(a, "hsn://HSNWebView.CloseWebView/1");
		assertTrue(a.isFinishing());
	}

	@Test
	public void gotoOpensProductOrNativeHomeElseLoadsInPlace() {
		Activity a = ensemble("/m/jewelry");
		WebView page = shown(a);
		// A product URL opens the product-detail screen with that URL.
		go(a, "hsn://HSNWebView.Goto/x/" + Uri.encode(base + "/m/product/123456"));
		assertOpened(a, TabletProductDetailAct.class, base + "/m/product/123456");
		// The site's root opens the native home screen, and the page stays as it was.
		go(a, "hsn://HSNWebView.Goto/x/" + Uri.encode(base + "/"));
		assertOpened(a, HomePageActivity.class, null);
		assertSame(page, shown(a));
		// Any other shop URL starts no screen and loads, with native headers, in a new web view.
		go(a, "hsn://HSNWebView.Goto/x/" + Uri.encode(base + "/m/rings"));
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNativeLoad(shown(a), base + "/m/rings");
		assertNotSame(page, shown(a));
	}

	@Test
	public void otherLinksDialReloadOrOpenOrAreLeftToTheWebView() {
		Activity a = ensemble("/m/jewelry");
		WebView page = shown(a);
		// The app loads this same-host link into the same web view itself, with its headers.
		assertTrue(go(a, base + "/m/rings?page=2"));
		assertNativeLoad(page, base + "/m/rings?page=2");
		// A foreign link returns false, leaving the load to the web view, so the app's last load
		// is unchanged.
		assertFalse(go(a, "https://example.org/terms"));
		assertEquals(base + "/m/rings?page=2", shadowOf(page).getLastLoadedUrl());
		// The gift cards link opens its own ensemble screen and leaves this page alone.
		assertTrue(go(a, base + "/m/giftcards"));
		assertOpened(a, TabletEnsembleAct.class, base + "/m/giftcards");
		assertEquals(base + "/m/rings?page=2", shadowOf(page).getLastLoadedUrl());

		Context app = RuntimeEnvironment.getApplication();
		// With telephony present, the tel link starts the dialer with the number.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		assertTrue(go(a, "tel:18005551234"));
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:18005551234", dial.getDataString());
		// Without telephony, nothing starts, and an alert titled Call Customer Service shows the
		// bare number.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		go(a, "tel:18005551234");
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("Call Customer Service", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("18005551234", alertText());
	}

	@Test
	public void loadErrorShowsDialogWhoseTapRetries() {
		Activity a = ensemble("/m/jewelry");
		WebView page = shown(a);
		// Reports a host-lookup failure for a different URL than the one the screen opened.
		shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", base + "/m/sale");
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (TextView t : all(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
			// Clicks each text in the dialog that offers a retry.
			if (t.getText().toString().contains("Tap to try again")) {
				t.performClick();
			}
		}
		assertFalse(dialog.isShowing());
		// The retry reloads the URL that failed, not the page the screen opened on.
		assertEquals(base + "/m/sale", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void viewHtmlButtonShowsWhenItsPrefIsOn() {
		// By default the screen has no button at all.
		assertNull(one(ensemble("/m/jewelry"), Button.class));
		// commit writes the flag before the next screen reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("HSNPrefsWebView", 0).edit().putBoolean("ShowWebViewHtml2", true).commit();
		Activity a = ensemble("/m/jewelry");
		Button button = one(a, Button.class);
		assertEquals("View HTML", button.getText().toString());
		button.performClick();
		WebView page = shown(a);
		// The button loads a script that alerts the page source behind the HSN_HTML_SOURCE:=
		// prefix.
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("alert('HSN_HTML_SOURCE:='"));
		// When that alert is fed back to the chrome client, the app shows the HTML with the prefix
		// stripped.
		shadowOf(page).getWebChromeClient().onJsAlert(page, "", "HSN_HTML_SOURCE:=<p>Hi</p>", new JsResult(r -> { }));
		assertEquals("<p>Hi</p>", alertText());
	}
}
