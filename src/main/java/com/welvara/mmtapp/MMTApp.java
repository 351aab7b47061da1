package com.welvara.mmtapp;

import android.content.Context;

import java.util.WeakHashMap;

/**
 * Entry point for getting a MMTApi for a site by specifying a site
 * identifier via {@link #getApi(Context, String)}. See {@link MMTApi}
 * interface for more information about the MMTApi usage.
 * 
 * {@link #getDefaultApi()} returns the default MMTApi instance ({@code null}
 * is returned if no MMTApi instances have been created via
 * {@link #getApi(Context, String)} and none has been set). The default API
 * can be replaced via {@link #setDefaultApi(MMTApi)}.
 */
public class MMTApp
{
	private final ServiceProvider serviceProvider;
	private final WeakHashMap<String, MMTApi> apis;

	private static MMTApp instance = null;

	/**
	 * Lazily creates the single instance. Only the first caller's context is used; later contexts
	 * are ignored.
	 */
	private static MMTApp getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (MMTApp.class)
			{
				if (instance == null)
				{
					instance = new MMTApp(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Returns null until getApi has run once. Before that, getDefaultApi returns null and
	 * setDefaultApi and reset do nothing.
	 */
	private static MMTApp getInstance()
	{
		return instance;
	}

	public static MMTApi getApi(Context context, String site)
	{
		AssertUtils.notNull(context, "context can't be null.");
		AssertUtils.notBlank(site, "site can't be null or blank.");

        return getInstance(context).getApiInternal(site);
	}

	public static MMTApi getDefaultApi()
	{
        MMTApp inst = getInstance();
        return inst == null ? null : inst.getDefaultApiInternal();
	}

	public static void setDefaultApi(MMTApi api)
	{
        MMTApp inst = getInstance();
        if (inst != null) {
            inst.setDefaultApiInternal(api);
        }
	}

	public static void setLogger(Logger logger) {
		MMTAppLog.setLogger(logger);
	}

	public static void setLogLevel(Logger.LogLevel level) {
		MMTAppLog.setLevel(level);
	}

	private MMTApp(Context context)
	{
		serviceProvider = new ServiceProviderImpl(context);
        apis = new WeakHashMap<String, MMTApi>();
        
        // Runs once, when the single instance is created.
        serviceProvider.getActionDispatcher().setUp();
	}

	/**
	 * Returns the cached MMTApi for a specified site, creating it on first
	 * request. The returned instance becomes the default API if none is set.
	 * 
	 * @param site - site identifier (page in most cases)
	 * @return MMTApi for the site specified
	 */
	private synchronized MMTApi getApiInternal(String site)
	{
		// The WeakHashMap is not thread-safe: every lookup and insert runs under the instance lock,
		// so two threads asking for the same site get one instance.
		MMTApi api = apis.get(site);
		if (api == null) {
            synchronized (apis) {
                api = apis.get(site);
                if (api == null) {
                    api = new MMTApiImpl(serviceProvider, site);
                    apis.put(site, api);
                }
            }
		}

		// The first API requested becomes the default only if none is set. A default set
		// explicitly is kept.
		if (getDefaultApiInternal() == null) {
			setDefaultApiInternal(api);
		}

		return api;
	}

	private MMTApi getDefaultApiInternal()
	{
		return defaultApi;
	}

	private void setDefaultApiInternal(MMTApi defaultApi)
	{
		this.defaultApi = defaultApi;
	}
	
	public static void reset() {
		MMTApp inst = getInstance();
		if (inst != null) {
			inst.resetInternal();
		}
	}

	private MMTApi defaultApi;
	
	/**
	 * Clears only persisted state; cached APIs and the default API remain.
	 */
	private void resetInternal() {
	    serviceProvider.getPersistenceManager().reset();
	}
}
