package com.daldaro.android.library.models.PageLayout;

import org.json.JSONObject;

/**
 * A department of a page layout: its name.
 */
public class BreadBoxLink {
	private String _name;

	public BreadBoxLink(String name) {
		_name = name;
	}

	static BreadBoxLink parseJSON(JSONObject json) {
		return new BreadBoxLink(json.optString("name", ""));
	}

	public String getName() {
		return _name;
	}
}
