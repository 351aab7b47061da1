/*
 * Builds a product's image and video lists from its JSON text. Images come as an array of names,
 * and videos as objects with a YouTube id and an order number. Either array may be missing, which
 * leaves its list empty.
 */
package com.daldaro.android.library.models.products;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A product from the shop API: its images and videos.
 */
public class ProductDetail {
	private ArrayList<ProductDetailImage> _images = new ArrayList<ProductDetailImage>();
	private ArrayList<ProductDetailVideo> _videos = new ArrayList<ProductDetailVideo>();

	/** Parses the product JSON. */
	public static ProductDetail parse(String json) throws JSONException {
		JSONObject product = new JSONObject(json);
		ProductDetail detail = new ProductDetail();
		JSONArray images = product.optJSONArray("images");
		// Names are trimmed, and blank ones are skipped: [" a.jpg ", ""] gives one image, "a.jpg".
		for (int i = 0; images != null && i < images.length(); i++) {
			String imageName = images.optString(i, "").trim();
			if (imageName.length() > 0) {
				detail._images.add(new ProductDetailImage(imageName));
			}
		}

		JSONArray videos = product.optJSONArray("videos");
		for (int i = 0; videos != null && i < videos.length(); i++) {
			// Videos keep their array order; the order field is stored, not used for sorting. An
			// entry that is not an object throws JSONException.
			JSONObject video = videos.getJSONObject(i);
			// A missing id gives "" and a missing order gives 0.
			detail._videos.add(new ProductDetailVideo(video.optString("youTubeVideoId", ""), video.optInt("order", 0)));
		}
		return detail;
	}

	public ArrayList<ProductDetailImage> getImages() {
		return _images;
	}

	public ArrayList<ProductDetailVideo> getVideos() {
		return _videos;
	}
}
