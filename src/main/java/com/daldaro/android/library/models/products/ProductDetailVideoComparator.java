package com.daldaro.android.library.models.products;

import java.util.Comparator;

/**
 * Orders videos by their order number, ascending.
 */
public class ProductDetailVideoComparator implements Comparator<ProductDetailVideo> {
	@Override
	public int compare(ProductDetailVideo first, ProductDetailVideo second) {
		return Integer.compare(first.getOrder(), second.getOrder());
	}
}
