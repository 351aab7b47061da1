/*
 * Tests BlankHTMLWebView inside a search screen, HSNWebViewTouch's tap detection and
 * HSNWebViewContainer's focus requests. The search screen is started with ACTION_SEARCH and a path
 * as the query. Helpers imported from WebViewTest (shown, one, go, all, alertText, assertOpened,
 * assertNativeLoad) find the shown web view, feed it links and check what it loaded or opened. The
 * last test swaps Robolectric's WebView engine for a proxy that counts requestFocus calls.
 */
package com.daldaro.android.tablet;

import static com.daldaro.android.tablet.WebViewTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewProvider;

import com.daldaro.android.library.activities.shared.ContentPageActivity;
import com.daldaro.android.library.activities.shared.PageLayoutOrGridActivity;
import com.daldaro.android.library.activities.tablet.TabletEnsembleAct;
import com.daldaro.android.library.intents.RefinementIntentHelper;
import com.daldaro.android.library.widgets.webview.BlankHTMLWebView;
import com.daldaro.android.library.widgets.webview.HSNWebViewContainer;
import com.daldaro.android.library.widgets.webview.HSNWebViewTouch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

public class BlankWebViewAndTouchTest extends AppTestBase {
	/**
	 * A query that is a path makes the screen load that page on the base address, as the first
	 * test checks.
	 */
	private static Activity search(String term) {
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, term);
		return Robolectric.buildActivity(PageLayoutOrGridActivity.class, intent).setup().get();
	}

	@Test
	public void blankWebViewLoadsUrlsAgainAndAgainAndHtml() {
		Activity a = search("/m/jewelry");
		WebView page = shown(a);
		assertNativeLoad(page, base + "/m/jewelry");
		BlankHTMLWebView blank = one(a, BlankHTMLWebView.class);
		blank.loadUrl("/m/rings");
		// reloadUrl repeats the last loadUrl, here /m/rings, resolved against base.
		blank.reloadUrl();
		assertNativeLoad(page, base + "/m/rings");
		assertTrue(go(a, base + "/m/watches"));
		assertNativeLoad(page, base + "/m/watches");
		// Spin2Win loads its fixed page in place rather than opening a screen.
		assertTrue(go(a, "hsn://HSNWebView.Spin2Win/1"));
		assertNativeLoad(page, base + "/m/spin2win");
		blank.loadData("<p>Hi</p>");
		assertEquals("<p>Hi</p>", shadowOf(page).getLastLoadData().data);
		// All loads go through one inner WebView; none is added per load.
		assertEquals(1, all(blank, WebView.class, new java.util.ArrayList<>()).size());
	}

	@Test
	public void blankWebViewCommandsAndLinks() {
		Activity a = search("/m/jewelry");
		WebView page = shown(a);
		// Commands with an empty or missing argument, or an unknown name, are consumed but start
		// nothing and show no dialog.
		for (String bad : new String[] { "hsn://HSNWebView.Alert//x", "hsn://HSNWebView.ContentPage/", "hsn://HSNWebView.Goto/x/",
				"hsn://HSNWebView.NoSuchMethod/1" }) {
			assertTrue(bad, go(a, bad));
			assertNull(bad, shadowOf(a).getNextStartedActivity());
			assertNull(bad, ShadowDialog.getLatestDialog());
		}
		assertTrue(go(a, "hsn://HSNWebView.Alert/Hello%20there"));
		assertEquals("Hello there", alertText());
		go(a, "hsn://HSNWebView.ContentPage/158547");
		Intent content = shadowOf(a).getNextStartedActivity();
		assertEquals(ContentPageActivity.class.getName(), content.getComponent().getClassName());
		assertEquals("158547", new RefinementIntentHelper(content).getRefinement());
		// unlike HSNWebView2, a Goto to another page opens it in a web view screen
		go(a, "hsn://HSNWebView.Goto/x/" + Uri.encode(base + "/m/rings"));
		assertOpened(a, TabletEnsembleAct.class, base + "/m/rings");
		go(a, "hsn://HSNWebView.Chat/1");
		assertOpened(a, TabletEnsembleAct.class, base + "/m/chat");
		go(a, "hsn://HSNWebView.GotoNoGap/x/" + Uri.encode(base + "/m/rings"));
		assertOpened(a, TabletEnsembleAct.class, base + "/m/rings");
		// An outside link is left to the web view (false), and the last URL the screen loaded
		// stays the same.
		assertFalse(go(a, "https://example.org/terms"));
		assertEquals(base + "/m/jewelry", shadowOf(page).getLastLoadedUrl());
		// the web view opened that page itself: it gets no command done
		page.loadUrl("https://example.org/terms");
		go(a, "hsn://HSNWebView.Chat/1");
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/**
	 * Down and up come 10 ms apart at y=50; only x differs, so the distance is up minus down.
	 */
	private static boolean tap(WebView v, float down, float up) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, down, 50, 0));
		return v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, up, 50, 0));
	}

	@Test
	public void upWithinTwoPixelsOfDownIsATapThatBlinksWhenHandled() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		int[] clicks = { 0 };
		boolean[] handled = { true };
		HSNWebViewTouch.WebViewTouchListener listener = v -> {
			clicks[0]++;
			return handled[0];
		};
		HSNWebViewTouch view = new HSNWebViewTouch(a, true, listener);
		// An up 1 pixel from its down counts as a tap, and a handled tap starts an animation.
		assertTrue(tap(view, 100, 101));
		assertEquals(1, clicks[0]);
		assertNotNull(view.getAnimation());
		view.clearAnimation();
		// 2 pixels away in either direction is not a tap, so the count stays at 1.
		tap(view, 100, 102);
		tap(view, 100, 98);
		assertEquals(1, clicks[0]);
		handled[0] = false;
		// A tap the listener leaves unhandled still counts but starts no animation.
		tap(view, 100, 99);
		assertEquals(2, clicks[0]);
		assertNull(view.getAnimation());
		// With false as the second constructor argument, even a zero-distance tap never reaches
		// the listener.
		tap(new HSNWebViewTouch(a, false, listener), 100, 100);
		assertEquals(2, clicks[0]);
	}

	/** Robolectric's WebView engine refuses focus; this one records each time a WebView asks for it. */
	@Implements(WebView.class)
	public static class FocusAskingWebView extends ShadowWebView {
		/**
		 * Static and shared by every WebView, so the test resets it before counting.
		 */
		static int asked;
		@RealObject
		private WebView real;

		@Override
		@Implementation
		public void ensureProviderCreated() {
			// The proxy serves as both the provider and its view delegate. Every boolean method
			// answers false and any other method returns null, so a WebView can be built without
			// Robolectric's engine.
			ReflectionHelpers.setField(real, "mProvider", Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { WebViewProvider.class, WebViewProvider.ViewDelegate.class }, (engine, m, args) -> {
						asked += m.getName().equals("requestFocus") ? 1 : 0;
						return m.getName().equals("getViewDelegate") ? engine : m.getReturnType() == boolean.class ? false : null;
					}));
		}
	}

	@Test
	@Config(shadows = FocusAskingWebView.class)
	public void aContainersWebViewTakesFocusUnlessDisabledAndOnTouch() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FocusAskingWebView.asked = 0;
		new HSNWebViewContainer(a, false, true);
		// With true as the third argument no focus is asked for; false asks once at construction
		// and again on a touch down.
		assertEquals(0, FocusAskingWebView.asked);
		WebView view = new HSNWebViewContainer(a, false, false).getWebView();
		assertEquals(1, FocusAskingWebView.asked);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(2, FocusAskingWebView.asked);
	}
}
