/*
 * Robolectric tests for the home, page-layout and content-page screens. Each test builds a screen,
 * waits with idleUntil until its departments list fills, reads the rows through shown, and checks
 * the page views in standIn.getPageViews(). Page-view checks take a since index captured before
 * the screen starts, so only views sent during the test itself count. Error paths point the
 * HSNApiUrl property at a broken URL or one that gets no answer, then check for the retry dialog
 * or the network alert.
 */
package com.daldaro.android.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldaro.android.library.activities.shared.ContentPageActivity;
import com.daldaro.android.library.activities.shared.HomePageActivity;
import com.daldaro.android.library.activities.shared.PageLayoutActivity;
import com.daldaro.android.library.intents.PageLayoutIntentHelper;
import com.welvara.mmtapp.MMTApp;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class HomeAndPageLayoutTest extends AppTestBase {
	@After
	public void pointBackAtStandIn() {
		// Runs after every test, failed ones included, so an API URL changed by one test does not
		// carry into the next.
		System.setProperty("HSNApiUrl", base);
	}

	@Test
	public void homePageShowsDepartmentsAndRecordsPageViewWithTheAbStringOfAnEarlierStart() throws Exception {
		startAfresh();
		// The first start runs until the default API holds its experiences, so the A/B answer is
		// already in hand before the service URL is pointed away.
		idleUntil(() -> MMTApp.getDefaultApi().getExperiences() != null);
		System.setProperty("com.welvara.mmtapp.ServiceUrl", "http://127.0.0.1:1");
		try {
			startAfresh(); // a cold start that gets no A/B answer
			int since = standIn.getPageViews().size();
			Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
			idleUntil(() -> !shown(home).isEmpty());
			assertEquals(Arrays.asList("DEPARTMENTS", "Jewelry", "Fashion", "Beauty", "Home"), shown(home));
			// The page view still carries the A/B value from the first start, since the second
			// start got no answer.
			assertTrue(pageView(since, "TABLETAPP|Home Page").endsWith("&ab=TPEnabled"));
		} finally {
			// Points the service URL back at base even when an assertion above fails.
			System.setProperty("com.welvara.mmtapp.ServiceUrl", base);
		}
	}

	@Test
	public void aRotationKeepsTheDepartmentsAndRecordsOnePageView() {
		int since = standIn.getPageViews().size();
		Intent intent = new Intent();
		new PageLayoutIntentHelper(intent).setPageLayout(layout("Rotated"));
		for (ActivityController<?> screen : Arrays.asList(Robolectric.buildActivity(HomePageActivity.class).setup(),
				Robolectric.buildActivity(PageLayoutActivity.class, intent).setup())) {
			// Each screen is rotated only once its list shows, and its list is checked again after
			// the configuration change.
			idleUntil(() -> !shown(screen.get()).isEmpty());
			RuntimeEnvironment.setQualifiers("+land");
			screen.configurationChange();
			idleUntil(() -> !shown(screen.get()).isEmpty());
			// Setting portrait again lets the next screen in the loop start upright.
			RuntimeEnvironment.setQualifiers("+port");
		}
		for (String page : new String[] { "TABLETAPP|Home Page", "TABLETAPP|Rotated" }) {
			// Waits for at least two views of each page id, then asserts exactly two, so any extra
			// view fails the test.
			idleUntil(() -> pageViews(since, page) >= 2);
			assertEquals(page, 2, pageViews(since, page));
		}
	}

	@Test
	public void homeBadDataOffersRetryAndNoNetworkAlerts() {
		System.setProperty("HSNApiUrl", base + "/broken");
		Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		// With bad data the home screen shows a dialog instead of rows, and the list stays empty.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(shown(home).isEmpty());
		// The API is pointed back before the tap, so the retry reads good data and the list fills
		// with the header plus four departments.
		System.setProperty("HSNApiUrl", base);
		tapRetry("Unable to load Home. Tap to try again.");
		idleUntil(() -> shown(home).size() == 5);

		// With the API pointed at a URL that gets no answer, a fresh home screen ends in the
		// network alert rather than the retry dialog.
		System.setProperty("HSNApiUrl", "http://127.0.0.1:1");
		Robolectric.buildActivity(HomePageActivity.class).setup();
		assertNetworkAlert();
	}

	@Test
	public void pageLayoutAndContentPageShowDepartmentsAndRecordTaxonomy() throws Exception {
		startAfresh();
		idleUntil(() -> MMTApp.getDefaultApi().getExperiences() != null);
		int since = standIn.getPageViews().size();
		// layout("Shoes") holds one breadbox link, so the list is the header plus Boots.
		Activity page = openPageLayout(layout("Shoes"));
		idleUntil(() -> !shown(page).isEmpty());
		assertEquals(Arrays.asList("DEPARTMENTS", "Boots"), shown(page));
		assertTrue(pageView(since, "TABLETAPP|Shoes").endsWith("&ab=TPEnabled"));

		Intent intent = new Intent();
		// The content page gets only the refinement id and fetches its own departments.
		new PageLayoutIntentHelper(intent).setRefinement("158547");
		Activity content = Robolectric.buildActivity(ContentPageActivity.class, intent).setup().get();
		idleUntil(() -> !shown(content).isEmpty());
		assertEquals(Arrays.asList("DEPARTMENTS", "Gifts for Her", "Gifts for Him"), shown(content));
		// The return value is unused; the call serves as the wait for the Holiday Gifts view.
		pageView(since, "TABLETAPP|Holiday Gifts");
	}

	@Test
	public void pageLayoutThatDoesNotParseShowsAndRecordsNothing() {
		int since = standIn.getPageViews().size();
		// A truncated document and one keyed page instead of layout both yield no layout.
		for (String json : new String[] {"{\"layout\":", "{\"page\":{\"taxonomyName\":\"Lost\"}}"}) {
			Activity page = openPageLayout(json);
			// Idling the main looper runs whatever the screen queued before its list is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(json, shown(page).isEmpty());
		}
		// The Marker layout is opened last and its view awaited, so exactly one view after since
		// shows that the two bad documents recorded none.
		openPageLayout(layout("Marker"));
		pageView(since, "TABLETAPP|Marker");
		assertEquals(1, standIn.getPageViews().size() - since);
	}

	/**
	 * Builds a minimal layout document with the given taxonomy name and one Boots breadbox link.
	 * The name is pasted in unescaped, so it must not hold a quote or a backslash. The tests
	 * expect page id TABLETAPP| followed by this name.
	 */
	static String layout(String taxonomy) {
		return "{\"layout\":{\"taxonomyName\":\"" + taxonomy + "\",\"breadBoxLinks\":[{\"name\":\"Boots\",\"link\":\"/m/boots\"}]}}";
	}

	/**
	 * Puts the JSON into a fresh intent and takes PageLayoutActivity through Robolectric's setup,
	 * which creates, starts and resumes it and makes it visible.
	 */
	public static Activity openPageLayout(String json) {
		Intent intent = new Intent();
		new PageLayoutIntentHelper(intent).setPageLayout(json);
		return Robolectric.buildActivity(PageLayoutActivity.class, intent).setup().get();
	}

	/** How many page views of that page id were sent after the first `since` ones. */
	static long pageViews(int since, String pi) {
		List<String> views = standIn.getPageViews();
		// The match needs an ampersand on both sides of the parameter. So pi must be neither the
		// first nor the last parameter, and a longer id such as TABLETAPP|Home Page 2 does not
		// count as TABLETAPP|Home Page.
		return views.subList(since, views.size()).stream().filter(q -> URLDecoder.decode(q, StandardCharsets.UTF_8).contains("&pi=" + pi + "&")).count();
	}

	/** Waits for the page view of that page id sent after the first `since` ones; returns its decoded query. */
	public static String pageView(int since, String pi) {
		// A one-slot array lets the lambda hand its result out, since a lambda cannot assign a
		// local.
		String[] found = new String[1];
		idleUntil(() -> {
			List<String> views = standIn.getPageViews();
			// Each pass rescans every view after since and keeps the last match, so a later repeat
			// of the same page id wins.
			for (String query : views.subList(since, views.size())) {
				String decoded = URLDecoder.decode(query, StandardCharsets.UTF_8);
				if (decoded.contains("&pi=" + pi + "&")) {
					found[0] = decoded;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The departments list's texts (header first), empty when none is shown. */
	static List<String> shown(Activity activity) {
		List<String> texts = new ArrayList<>();
		// Every ListView in the window contributes, in depth-first order.
		for (ListView list : all(activity.getWindow().getDecorView(), ListView.class)) {
			ListAdapter adapter = list.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				// A null convertView makes the adapter build a new row; each row must be a
				// TextView or the cast fails.
				texts.add(((TextView) adapter.getView(i, null, list)).getText().toString());
			}
		}
		return texts;
	}

	static void tapRetry(String message) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Clicks the view showing the message, after which the dialog must be closed; text throws
		// when the message is not shown.
		text(dialog.getWindow().getDecorView(), message).performClick();
		assertFalse(dialog.isShowing());
	}

	static void assertNetworkAlert() {
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Network Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	static TextView text(View root, String text) {
		for (TextView view : all(root, TextView.class)) {
			// contentEquals compares characters, so a styled CharSequence still matches a plain
			// string.
			if (text.contentEquals(view.getText())) {
				return view;
			}
		}
		throw new AssertionError("not shown: " + text);
	}

	static <T extends View> List<T> all(View view, Class<T> type) {
		List<T> found = new ArrayList<>();
		// The root itself counts, and children follow their parent in depth-first order.
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		// The instanceof test in the loop condition ends the loop at once for views that have no
		// children.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(all(((ViewGroup) view).getChildAt(i), type));
		}
		return found;
	}
}
