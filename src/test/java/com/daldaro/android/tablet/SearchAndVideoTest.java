/*
 * Robolectric tests of search, its recent-search suggestions, the live watch screens and
 * full-screen product video. Screens are reached by tapping hsn links through follow, which checks
 * the class of the started screen before opening it. loaded and playing then read the last URL of
 * that screen's web view or the URI of its VideoView. Suggestions are read straight from the app's
 * search suggestion provider, and network sets the connection type the video screen sees before
 * each PDVideo link.
 */
package com.daldaro.android.tablet;

import static com.daldaro.android.tablet.AppAndLinksTest.click;
import static com.daldaro.android.tablet.AppAndLinksTest.find;
import static com.daldaro.android.tablet.AppAndLinksTest.open;
import static com.daldaro.android.tablet.AppAndLinksTest.page;
import static com.daldaro.android.tablet.AppAndLinksTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.VideoView;

import com.daldaro.android.library.activities.shared.PageLayoutOrGridActivity;
import com.daldaro.android.library.activities.shared.SearchableAct;
import com.daldaro.android.library.activities.tablet.TabletVideoFullScreenAct;
import com.daldaro.android.library.activities.tablet.TabletWatchViewActNew;
import com.daldaro.android.library.helpers.settings.HSNSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Search with recent suggestions, live watch and product video. */
public class SearchAndVideoTest extends AppTestBase {

	/** What the search box suggests for the typed text (all recent searches for ""). */
	private static List<String> suggestions(String typed) {
		// Queries the suggestion provider with a limit of 50 and the typed text as the only
		// selection argument, reading the first suggestion text column of each row;
		// try-with-resources closes the cursor.
		List<String> texts = new ArrayList<>();
		Uri uri = Uri.parse("content://com.daldaro.android.tablet.providers.SearchSuggestionProvider/search_suggest_query?limit=50");
		try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, " ?", new String[] { typed }, null)) {
			while (cursor.moveToNext()) {
				texts.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
			}
		}
		return texts;
	}

	/** Taps the link and opens the screen it starts, which must be that screen; returns it. */
	private static <T extends Activity> T follow(Activity from, String link, Class<T> screen) {
		click(from, link);
		Intent next = shadowOf(from).getNextStartedActivity();
		// The started screen must be of the expected class before it is opened with that intent.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return open(screen, next);
	}

	private static String loaded(Activity screen) {
		return shadowOf(web(screen)).getLastLoadedUrl();
	}

	private static String playing(Activity screen) {
		return shadowOf(find(screen.getWindow().getDecorView(), VideoView.class)).getVideoURIString();
	}

	private static void network(int type) {
		ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Makes a connected, available network of the given type, with subtype 0, the active one.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void aSearchIsSuggestedBackLater() {
		open(SearchableAct.class, new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "http cable"));
		// Saving the search may finish after the screen starts, so the test waits until typing
		// http suggests it.
		AppTestBase.idleUntil(() -> suggestions("http").contains("http cable"));
	}

	@Test
	public void searchLinksShowTheResultsPageInEitherWebView() {
		// The link's segments are refinement, sort and query, all URL-encoded; the results URL
		// puts them back as query, refinements and sort.
		String link = "hsn://HSNWebView.Search/Gold%20Tone/price-desc/gold%20ring";
		String results = base + "/m/search?query=gold%20ring&refinements=Gold%20Tone&sort=price-desc";
		Activity grid = follow(page("/m/jewelry", 0), link, SearchableAct.class);
		assertEquals(results, loaded(grid));
		// The grid screen, reopened with the search screen's intent, follows the same link to a
		// screen of its own class and loads the same URL.
		grid = follow(open(PageLayoutOrGridActivity.class, grid.getIntent()), link, PageLayoutOrGridActivity.class);
		assertEquals(results, loaded(grid));
	}

	@Test
	public void forgottenSearchesLeaveThePageAndAreNotSuggestedAndSortStringsMapToSorts() {
		Activity page = page("/m/jewelry", 0);
		click(page, "hsn://HSNWebView.Goto/x/%2Fm%2Frings");
		// The unknown sort bogus gives sort=featured, and the trailing forget segment keeps the
		// search out of the suggestions.
		assertTrue(loaded(follow(page, "hsn://HSNWebView.Search/x/bogus/necklace/forget", SearchableAct.class)).endsWith("necklace&refinements=x&sort=featured"));
		// After the Goto and the forgotten search, the page still reads /m/jewelry.
		assertEquals(base + "/m/jewelry", loaded(page));
		// The upper-case PRICE-ASC maps to price-asc.
		assertTrue(loaded(follow(page, "hsn://HSNWebView.Search/x/PRICE-ASC/bracelet", SearchableAct.class)).endsWith("bracelet&refinements=x&sort=price-asc"));
		assertEquals(base + "/m/sale", loaded(follow(page, "hsn://HSNWebView.SearchByUrl/%2Fm%2Fsale", SearchableAct.class)));
		// Once bracelet is suggested, neither the forgotten necklace nor the URL search may be.
		AppTestBase.idleUntil(() -> suggestions("").contains("bracelet"));
		assertFalse(suggestions("").contains("necklace") || suggestions("").contains("/m/sale"));
	}

	@Test
	public void watchLinksPlayTheLiveStreamsAndVideoLinksTheVideoForTheNetwork() {
		Activity page = page("/m/jewelry", 0);
		// Watch and Watch2 play the HLS URLs stored under their own settings keys.
		assertEquals(HSNSettings.getSettingValue("AndroidTabletHLSUrlKey", false), playing(follow(page, "hsn://HSNWebView.Watch/1", TabletWatchViewActNew.class)));
		assertEquals(HSNSettings.getSettingValue("AndroidTabletHSN2HLSUrlKey", false), playing(follow(page, "hsn://HSNWebView.Watch2/1", TabletWatchViewActNew.class)));
		// The PDVideo link carries two encoded URLs; on Wi-Fi the first plays, on a mobile network
		// the second.
		String video = "hsn://HSNWebView.PDVideo/" + Uri.encode(base + "/v/hi.mp4") + "/" + Uri.encode(base + "/v/lo.mp4");
		network(ConnectivityManager.TYPE_WIFI);
		assertEquals(base + "/v/hi.mp4", playing(follow(page, video, TabletVideoFullScreenAct.class)));
		network(ConnectivityManager.TYPE_MOBILE);
		assertEquals(base + "/v/lo.mp4", playing(follow(page, video, TabletVideoFullScreenAct.class)));
	}
}
