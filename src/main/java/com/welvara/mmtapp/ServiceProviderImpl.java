/*
 * Builds the SDK's services for one Context: a PersistenceManager, and an ActionDispatcher that
 * stores fetched experiences into that same manager, using the service URL from the app manifest.
 */
package com.welvara.mmtapp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

class ServiceProviderImpl implements ServiceProvider
{
	/** Manifest meta-data name of the A/B service URL; a System property of this name overrides it. */
	static final String SERVICE_URL_KEY = "com.welvara.mmtapp.ServiceUrl";

	private final PersistenceManager persistenceManager;
	private final ActionDispatcher actionDispatcher;

	ServiceProviderImpl(Context context)
	{
		persistenceManager = new PersistenceManager(context);
		// The dispatcher gets the very manager the getter returns, so what a fetch stores is what
		// MMTApiImpl reads.
		actionDispatcher = new ActionDispatcher(readManifestServiceUrl(context), persistenceManager);
	}

	private static String readManifestServiceUrl(Context context)
	{
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// With no meta-data block or no such key this is null, and ActionDispatcher then
			// depends on the System property of the same name.
			return info.metaData == null ? null : info.metaData.getString(SERVICE_URL_KEY);
		} catch (PackageManager.NameNotFoundException e) {
			MMTAppLog.warn("Can't read the app's meta-data.", e);
			return null;
		}
	}

	@Override
	public ActionDispatcher getActionDispatcher()
	{
		return actionDispatcher;
	}

	@Override
	public PersistenceManager getPersistenceManager()
	{
		return persistenceManager;
	}
}
