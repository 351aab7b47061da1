/*
 * Parses the layout object of a page layout into a taxonomy name and a list of BreadBoxLink
 * departments.
 */
package com.daldaro.android.library.models.PageLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Layout {
	private String _taxonomyName;
	private ArrayList<BreadBoxLink> _breadBoxLinks = new ArrayList<BreadBoxLink>();

	static Layout parseJSON(JSONObject json) throws JSONException {
		Layout layout = new Layout();
		// A missing taxonomyName gives "".
		layout._taxonomyName = json.optString("taxonomyName", "");
		// No "breadBoxLinks" gives an empty list; a non-array or non-object entry throws.
		JSONArray links = json.has("breadBoxLinks") ? json.getJSONArray("breadBoxLinks") : new JSONArray();
		for (int i = 0; i < links.length(); i++) {
			// Array order is kept, and each entry's name is read by BreadBoxLink.parseJSON.
			layout._breadBoxLinks.add(BreadBoxLink.parseJSON(links.getJSONObject(i)));
		}
		return layout;
	}

	public String getTaxonomyName() {
		return _taxonomyName;
	}

	public ArrayList<BreadBoxLink> getBreadBoxLinks() {
		// The list itself is returned, so a caller's changes show up in this layout.
		return _breadBoxLinks;
	}
}
