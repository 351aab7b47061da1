/*
 * Checks, in Robolectric, that the manifest's Application starts the A/B SDK only when the switch
 * property isn't false, that ACRA turns a crash into a notification on the next start, and which
 * screens the links tapped in a TabletEnsembleAct web page start. Links go straight to the
 * WebView's client through shouldOverrideUrlLoading, and the started intents are read back from
 * the activity's shadow.
 */
package com.daldaro.android.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.daldaro.android.library.activities.shared.HomePageActivity;
import com.daldaro.android.library.activities.tablet.TabletEnsembleAct;
import com.daldaro.android.library.activities.tablet.TabletProductDetailAct;
import com.daldaro.android.library.intents.WebViewIntentHelper;
import com.welvara.mmtapp.MMTApp;

import org.acra.ACRA;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** App start, crash reports and which screen the links of a web page open. */
public class AppAndLinksTest extends AppTestBase {

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup drives the activity through creation to resumed and visible, so the screen is
		// fully built before a test taps anything.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** A web page screen showing the mobile page at path, stackCount deep. */
	static Activity page(String path, int stackCount) {
		// Both wrappers write into the one Intent, so it carries the path and the stack count
		// together.
		Intent intent = new Intent();
		new WebViewIntentHelper(intent).setUrl(path);
		new WebViewIntentHelper(intent).setStackCount(stackCount);
		return open(TabletEnsembleAct.class, intent);
	}

	/** The last shown view of that type on the screen. */
	static <T extends View> T find(View view, Class<T> type) {
		// Unlike StartApp.find, this keeps walking and returns the last visible match in
		// depth-first order. Only the view's own visibility is checked, so a match inside an
		// invisible parent can still be returned.
		T found = type.isInstance(view) && view.getVisibility() == View.VISIBLE ? type.cast(view) : null;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T child = find(((ViewGroup) view).getChildAt(i), type);
			found = child != null ? child : found;
		}
		return found;
	}

	static WebView web(Activity screen) {
		return find(screen.getWindow().getDecorView(), WebView.class);
	}

	/** The user taps a link in the screen's web page. */
	static boolean click(Activity screen, String link) {
		// Calls the client's decision as a tap would; true means the client handles the link and
		// the WebView doesn't load it.
		return shadowOf(web(screen)).getWebViewClient().shouldOverrideUrlLoading(web(screen), link);
	}

	static String started(Activity screen) {
		// Takes the next started intent; with none started, getComponent is called on null and
		// throws.
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void appStartsOnTheHomeScreenWithTheAbApiOnlyWhenEnabled() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof HSNShopAppTablet);
		// Set only around this one start and cleared in finally, so the next start and later tests
		// run with the property absent.
		System.setProperty("EnableWelvara", "false");
		try {
			startAfresh();
			assertNull(MMTApp.getDefaultApi());
		} finally {
			System.clearProperty("EnableWelvara");
		}
		startAfresh();
		assertNotNull(MMTApp.getDefaultApi());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(HomePageActivity.class.getName(), launch.getComponent().getClassName());
		// The manifest's launcher must be the home screen, and it must not finish itself during
		// setup.
		assertFalse(open(HomePageActivity.class, launch).isFinishing());
	}

	@Test
	public void aCrashIsReportedAsANotificationWithTheAppsCrashTexts() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		startAfresh();
		ACRA.getErrorReporter().handleException(new RuntimeException("boom"));
		startAfresh(); // ACRA's notification mode posts it on the next start
		// The three crash texts are read from the app's resources, so the test follows any change
		// to their wording.
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals(app.getString(R.string.crash_notif_ticker_text), notification.tickerText.toString());
		assertEquals(app.getString(R.string.crash_notif_title), shadowOf(notification).getContentTitle().toString());
		assertEquals(app.getString(R.string.crash_notif_text), shadowOf(notification).getContentText().toString());
	}

	@Test
	public void productAndEnsembleLinksOpenTheirScreens() {
		Activity page = page("/m/jewelry", 0);
		click(page, "hsn://HSNWebView.Product/p/123456");
		assertEquals(TabletProductDetailAct.class.getName(), started(page));
		click(page, "hsn://HSNWebView.Ensemble/ring/necklace");
		assertEquals(TabletEnsembleAct.class.getName(), started(page));
	}

	@Test
	public void onlyAProductPathWithAnIdOpensTheProductScreenOneLevelDeeper() {
		Activity page = page("/m/jewelry", 2);
		// Each pair is a pushed path and the product id expected; 0 means another web page screen
		// opens instead. The cases show the trailing number is taken only after a product or
		// products segment in any case, so a word id or productx gives 0.
		String[][] cases = { { "/m/Products/ring/55/reviews/4567", "4567" }, { "https://m.shop.example/m/PRODUCT/88", "88" },
				{ "/m/jewelry/4567", "0" }, { "/m/product/gold-ring", "0" }, { "/m/productx/12", "0" } };
		for (String[] c : cases) {
			// The path is URI-encoded so its slashes and colon stay inside the command's one
			// argument.
			click(page, "hsn://HSNWebView.PushUrl/" + Uri.encode(c[0]));
			IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
			WebViewIntentHelper opened = new WebViewIntentHelper(next.intent);
			assertEquals(c[0], (c[1].equals("0") ? TabletEnsembleAct.class : TabletProductDetailAct.class).getName(), next.intent.getComponent().getClassName());
			assertEquals(c[0], Integer.parseInt(c[1]), opened.getWebPID());
			// Every push is started for result with request code 5476 and one level deeper than
			// the page, here from 2 to 3.
			assertEquals(5476, next.requestCode);
			assertEquals(3, opened.getStackCount());
		}
	}

	@Test
	public void commandNamesIgnoreCaseAndPopToRootGoesHomeClearingTheStack() {
		Activity page = page("/m/jewelry", 0);
		// A lower-case command name still matches, and true means the web view won't load the hsn
		// link itself.
		assertTrue(click(page, "hsn://hsnwebview.poptoroot/1"));
		Intent home = shadowOf(page).getNextStartedActivity();
		assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// An unknown command is still consumed (true) but starts nothing.
		assertTrue(click(page, "hsn://HSNWebView.NoSuchCommand/1"));
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
