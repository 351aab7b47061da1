package com.welvara.mmtapp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
			executor = Executors.newSingleThreadExecutor();
		}
	}

	/**
	 * Fetches the site's experiences in the background and stores them; failures are logged only.
	 */
	void fetchExperiences(final String site)
	{
		executor.execute(new Runnable() {
			@Override
			public void run() {
				fetchNow(site);
			}
		});
	}

	private void fetchNow(String site)
	{
		// Read at each fetch, so that the System property override applies at once.
		String url = System.getProperty(ServiceProviderImpl.SERVICE_URL_KEY, manifestServiceUrl) + "/experiences/" + site;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			int code = connection.getResponseCode();
			if (code / 100 != 2) {
				MMTAppLog.warn("HTTP " + code + " from " + url);
				return;
			}
			try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
				persistenceManager.storeExperiences(site, in.hasNext() ? in.next() : "");
			}
			MMTAppLog.debug("Stored experiences of %s", site);
		} catch (IOException e) {
			MMTAppLog.warn("Can't fetch experiences from " + url, e);
		} catch (JSONException e) {
			MMTAppLog.error("Bad experiences from " + url, e);
		}
	}
}
