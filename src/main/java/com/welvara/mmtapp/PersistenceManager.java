package com.welvara.mmtapp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the experiences last fetched for each site, in memory.
 */
class PersistenceManager
{
	private final Map<String, Experiences> experiencesBySite = Collections.synchronizedMap(new HashMap<String, Experiences>());

	Experiences getExperiences(String site)
	{
		return experiencesBySite.get(site);
	}

	void storeExperiences(String site, Experiences experiences)
	{
		experiencesBySite.put(site, experiences);
	}

	void reset()
	{
		experiencesBySite.clear();
	}
}
