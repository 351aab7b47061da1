/*
 * Checks three parts of MMTApp's shared state: the per-site API cache and the default API,
 * log-level filtering through a pluggable Logger, and the ab value that page views take from the
 * default API's experiences. Each test swaps process-wide settings (default API, logger, log
 * level) and puts them back in a finally block, so later tests still see the app's own setup.
 */
package com.welvara.mmtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.daldaro.android.library.activities.shared.HomePageActivity;
import com.daldaro.android.tablet.AppTestBase;
import com.daldaro.android.tablet.HomeAndPageLayoutTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MMTAppTest extends AppTestBase {
	@Test
	public void apisAreCachedPerSiteAndResetClearsExperiences() {
		Context app = RuntimeEnvironment.getApplication();
		// The nanoTime suffix keeps these site names unused by other tests, so the cache starts
		// empty for both.
		String site = "site-" + System.nanoTime(), other = site + "-b";
		MMTApi api = MMTApp.getApi(app, site);
		assertSame(api, MMTApp.getApi(app, site));
		MMTApi appApi = MMTApp.getDefaultApi();
		try {
			// With no default set, the first getApi call installs its API as the default, and a
			// later call for another site leaves it in place.
			MMTApp.setDefaultApi(null);
			MMTApi first = MMTApp.getApi(app, other);
			assertSame(first, MMTApp.getDefaultApi());
			MMTApp.getApi(app, site);
			assertSame(first, MMTApp.getDefaultApi());
			MMTApp.setDefaultApi(api);
			assertSame(api, MMTApp.getDefaultApi());
		} finally {
			MMTApp.setDefaultApi(appApi);
		}

		// Experiences load asynchronously, so this waits for them first; otherwise the null check
		// after reset would prove nothing.
		idleUntil(() -> appApi.getExperiences() != null);
		// Reset clears loaded experiences but keeps both the cached per-site APIs and the default.
		MMTApp.reset();
		assertNull(appApi.getExperiences());
		assertSame(api, MMTApp.getApi(app, site));
		assertSame(appApi, MMTApp.getDefaultApi());
	}

	@Test
	public void logLevelFiltersTheSdksLogLines() {
		// Synchronized because SDK log lines can arrive off the test thread while idleUntil polls.
		List<String> lines = Collections.synchronizedList(new ArrayList<>());
		MMTApp.setLogger(new Logger() {
			public void debug(String tag, String message) { lines.add("D " + message); }
			public void info(String tag, String message) { lines.add("I " + message); }
			public void warn(String tag, String message) { lines.add("W " + message); }
			public void warn(String tag, String message, Throwable e) { lines.add("W " + message); }
			public void error(String tag, String message, Throwable e) { lines.add("E " + message); }
		});
		try {
			MMTApp.setLogLevel(Logger.LogLevel.WARN);
			// An unknown site makes the fetch fail with HTTP 404, which is logged at warn and so
			// passes the WARN filter; waiting for it shows the SDK's own lines reach this logger.
			MMTApp.getApi(RuntimeEnvironment.getApplication(), "no-such-site-" + System.nanoTime());
			idleUntil(() -> lines.toString().contains("W HTTP 404"));
			MMTAppLog.debug("debug %s", "at warn");
			MMTAppLog.info("info at warn");
			MMTApp.setLogLevel(Logger.LogLevel.ERROR);
			MMTAppLog.warn("warn at error");
			MMTAppLog.error("error at error", null);
			MMTApp.setLogLevel(Logger.LogLevel.DEBUG);
			MMTAppLog.debug("debug %s", "at debug");
			// Only the last two lines are compared because the failed fetch may log an unknown
			// number of lines first; "debug %s" with "at debug" formats to "debug at debug".
			assertEquals(Arrays.asList("E error at error", "D debug at debug"), lines.subList(lines.size() - 2, lines.size()));
			assertTrue(lines.toString(), Collections.disjoint(lines, Arrays.asList("D debug at warn", "I info at warn", "W warn at error")));
		} finally {
			// Restores the default logger and WARN level so later tests log normally.
			MMTApp.setLogger(new MMTAppLoggerImpl());
			MMTApp.setLogLevel(Logger.LogLevel.WARN);
		}
	}

	@Test
	public void pageViewsCarryTheAbString() throws Exception {
		MMTApi appApi = MMTApp.getDefaultApi();
		// Each case pairs experiences JSON with the expected ab value: "TRUE" gives TPEnabled,
		// "yes" gives TPDisabled, and a missing flag or no experiences gives an empty value.
		String[][] cases = {{"{\"VelsaRex\":{\"IsEnabled\":\"TRUE\"}}", "TPEnabled"},
				{"{\"VelsaRex\":{\"IsEnabled\":\"yes\"}}", "TPDisabled"}, {"{\"VelsaRex\":{}}", ""}, {null, ""}};
		try {
			for (String[] c : cases) {
				Experiences experiences = c[0] == null ? null : Experiences.parse(c[0]);
				MMTApp.setDefaultApi(() -> experiences);
				// Page views recorded before this case are skipped, so each case checks only its
				// own views.
				int since = standIn.getPageViews().size();
				Robolectric.buildActivity(HomePageActivity.class).setup();
				HomeAndPageLayoutTest.openPageLayout("{\"layout\":{\"taxonomyName\":\"AB\",\"breadBoxLinks\":[]}}");
				assertTrue(c[0], HomeAndPageLayoutTest.pageView(since, "TABLETAPP|Home Page").endsWith("&ab=" + c[1]));
				assertTrue(c[0], HomeAndPageLayoutTest.pageView(since, "TABLETAPP|AB").endsWith("&ab=" + c[1]));
			}
		} finally {
			MMTApp.setDefaultApi(appApi);
		}
	}
}
