package com.welvara.mmtapp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The variants a site's visitor gets: {"Campaign":{"Element":"variant name", ...}, ...}.
 */
public class Experiences
{
	private final JSONObject campaigns;

	private Experiences(JSONObject campaigns)
	{
		this.campaigns = campaigns;
	}

	static Experiences parse(String json) throws JSONException
	{
		return new Experiences(new JSONObject(json));
	}

	/**
	 * @return the variant name of the campaign's element, or {@code null} when absent.
	 */
	public String getVariantName(String campaign, String element)
	{
		JSONObject elements = campaigns.optJSONObject(campaign);
		return elements == null || elements.isNull(element) ? null : elements.optString(element);
	}
}
