package com.daldaro.android.library.models.products;

/**
 * A product video: its YouTube id and its place in the product's video order.
 */
public class ProductDetailVideo {
	private final String _youTubeVideoId;
	private final int _order;

	public ProductDetailVideo(String youTubeVideoId, int order) {
		_youTubeVideoId = youTubeVideoId;
		_order = order;
	}

	public String getYouTubeVideoId() {
		return _youTubeVideoId;
	}

	public int getOrder() {
		return _order;
	}
}
