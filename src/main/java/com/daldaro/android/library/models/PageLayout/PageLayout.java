/*
 * Turns page layout JSON into a PageLayout holding one Layout; HomePageLayoutLoader calls it on
 * the home page response.
 */
package com.daldaro.android.library.models.PageLayout;

import com.daldaro.android.library.exceptions.DataException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A CMS page layout: {"layout":{"taxonomyName":..., "breadBoxLinks":[{"name":..., "link":...}]}}.
 */
public class PageLayout {
	private Layout _layout;

	public static PageLayout parseJSON(JSONObject json) throws JSONException, DataException {
		// A null object, a missing "layout" key, or a JSON null under it raises DataException.
		if (json == null || json.isNull("layout")) {
			throw new DataException("Page layout has no layout");
		}
		PageLayout pageLayout = new PageLayout();
		// A layout value that is not an object makes getJSONObject throw JSONException.
		pageLayout._layout = Layout.parseJSON(json.getJSONObject("layout"));
		return pageLayout;
	}

	public Layout getLayout() {
		return _layout;
	}
}
