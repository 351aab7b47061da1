package com.welvara.mmtapp;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;

/**
 * Keeps the experiences last fetched for each site on the device, so that a new start has them
 * before its own fetch ends.
 */
class PersistenceManager
{
	private final SharedPreferences preferences;

	PersistenceManager(Context context)
	{
		preferences = context.getSharedPreferences("com.welvara.mmtapp.experiences", Context.MODE_PRIVATE);
	}

	Experiences getExperiences(String site)
	{
		String json = preferences.getString(site, null);
		try {
			return json == null ? null : Experiences.parse(json);
		} catch (JSONException e) {
			MMTAppLog.error("Bad stored experiences of " + site, e);
			return null;
		}
	}

	/** Stores the site's experiences JSON, which must parse. */
	void storeExperiences(String site, String json) throws JSONException
	{
		Experiences.parse(json);
		preferences.edit().putString(site, json).apply();
	}

	void reset()
	{
		preferences.edit().clear().apply();
	}
}
