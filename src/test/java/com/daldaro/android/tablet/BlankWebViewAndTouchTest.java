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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

public class BlankWebViewAndTouchTest extends AppTestBase {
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
		blank.reloadUrl();
		assertNativeLoad(page, base + "/m/rings");
		assertTrue(go(a, base + "/m/watches"));
		assertNativeLoad(page, base + "/m/watches");
		assertTrue(go(a, "hsn://HSNWebView.Spin2Win/1"));
		assertNativeLoad(page, base + "/m/spin2win");
		blank.loadData("<p>Hi</p>");
		assertEquals("<p>Hi</p>", shadowOf(page).getLastLoadData().data);
		assertEquals(1, all(blank, WebView.class, new java.util.ArrayList<>()).size());
	}

	@Test
	public void blankWebViewCommandsAndLinks() {
		Activity a = search("/m/jewelry");
		WebView page = shown(a);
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
		assertFalse(go(a, "https://example.org/terms"));
		assertEquals(base + "/m/jewelry", shadowOf(page).getLastLoadedUrl());
	}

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
		assertTrue(tap(view, 100, 101));
		assertEquals(1, clicks[0]);
		assertNotNull(view.getAnimation());
		view.clearAnimation();
		tap(view, 100, 102);
		tap(view, 100, 98);
		assertEquals(1, clicks[0]);
		handled[0] = false;
		tap(view, 100, 99);
		assertEquals(2, clicks[0]);
		assertNull(view.getAnimation());
		tap(new HSNWebViewTouch(a, false, listener), 100, 100);
		assertEquals(2, clicks[0]);
	}

	@Test
	public void touchOnAContainersWebViewTakesFocus() {
		WebView view = new HSNWebViewContainer(Robolectric.buildActivity(Activity.class).setup().get(), false, false).getWebView();
		// Robolectric's WebView engine refuses focus; this one records the WebView asking for it
		int[] asked = { 0 };
		ReflectionHelpers.setField(view, "mProvider", Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { WebViewProvider.class, WebViewProvider.ViewDelegate.class }, (engine, m, args) -> {
					asked[0] += m.getName().equals("requestFocus") ? 1 : 0;
					return m.getName().equals("getViewDelegate") ? engine : m.getReturnType() == boolean.class ? false : null;
				}));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(1, asked[0]);
	}
}
