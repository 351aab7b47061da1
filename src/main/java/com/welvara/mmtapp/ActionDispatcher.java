package com.welvara.mmtapp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;

/**
 * Runs the SDK's service calls on one background thread.
 */
class ActionDispatcher
{
	private static final int TIMEOUT_MS = 10000;

	private final String manifestServiceUrl;
	private final PersistenceManager persistenceManager;
	private ExecutorService executor;

	ActionDispatcher(String manifestServiceUrl, PersistenceManager persistenceManager)
	{
		this.manifestServiceUrl = manifestServiceUrl;
		this.persistenceManager = persistenceManager;
	}

	/**
	 * Starts the background worker; later calls do nothing.
	 */
	synchronized void setUp()
	{
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "MMTApp-dispatcher");
					t.setDaemon(true);
					return t;
				}
			});
		}
	}

	/**
	 * Fetches the site's experiences in the background and stores them; failures are logged only.
	 */
	void fetchExperiences(final String site)
	{
		setUp();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				fetchNow(site);
			}
		});
	}

	private void fetchNow(String site)
	{
		// Read on each fetch so that the System property override applies at once.
		String serviceUrl = System.getProperty(ServiceProviderImpl.SERVICE_URL_KEY, manifestServiceUrl);
		if (serviceUrl == null || serviceUrl.trim().length() == 0) {
			MMTAppLog.warn("No A/B service URL configured; experiences of " + site + " not fetched.");
			return;
		}
		String base = serviceUrl.trim().replaceAll("/+$", "") + "/experiences/";
		String url = base + site;
		HttpURLConnection connection = null;
		try {
			// The site goes into one path segment.
			connection = (HttpURLConnection) new URL(base + URLEncoder.encode(site, "UTF-8").replace("+", "%20")).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			int code = connection.getResponseCode();
			if (code / 100 != 2) {
				MMTAppLog.warn("HTTP " + code + " from " + url);
				return;
			}
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				persistenceManager.storeExperiences(site, Experiences.parse(out.toString("UTF-8")));
				MMTAppLog.debug("Stored experiences of %s", site);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			MMTAppLog.warn("Can't fetch experiences from " + url, e);
		} catch (JSONException e) {
			MMTAppLog.error("Bad experiences from " + url, e);
		} catch (RuntimeException e) {
			MMTAppLog.error("Can't fetch experiences from " + url, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
