package com.welvara.mmtapp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The variants a site's visitor gets: {"Campaign":{"Element":"variant name", ...}, ...}.
 */
public class Experiences
{
	private final Map<String, Map<String, String>> campaigns;

	private Experiences(Map<String, Map<String, String>> campaigns)
	{
		this.campaigns = Collections.unmodifiableMap(campaigns);
	}

	/**
	 * @throws JSONException when the text is not a JSON object of JSON objects.
	 */
	static Experiences parse(String json) throws JSONException
	{
		JSONObject root = new JSONObject(json);
		Map<String, Map<String, String>> campaigns = new HashMap<String, Map<String, String>>();
		for (Iterator<String> c = root.keys(); c.hasNext(); ) {
			String campaign = c.next();
			JSONObject elements = root.getJSONObject(campaign);
			Map<String, String> variants = new HashMap<String, String>();
			for (Iterator<String> e = elements.keys(); e.hasNext(); ) {
				String element = e.next();
				if (!elements.isNull(element)) {
					variants.put(element, String.valueOf(elements.get(element)));
				}
			}
			campaigns.put(campaign, Collections.unmodifiableMap(variants));
		}
		return new Experiences(campaigns);
	}

	/**
	 * @return the variant name of the campaign's element, or {@code null} when absent.
	 */
	public String getVariantName(String campaign, String element)
	{
		Map<String, String> variants = campaigns.get(campaign);
		return variants == null ? null : variants.get(element);
	}
}
