package com.daldaro.android.library.models.PageLayout;

import org.json.JSONObject;

/**
 * A department of a page layout: its name and its link.
 */
public class BreadBoxLink {
	private String _name;
	private String _link;

	public BreadBoxLink(String name, String link) {
		_name = name;
		_link = link;
	}

	static BreadBoxLink parseJSON(JSONObject json) {
		return new BreadBoxLink(json.optString("name", ""), json.optString("link", ""));
	}

	public String getName() {
		return _name;
	}

	public String getLink() {
		return _link;
	}
}
