/*
 * Holds the personalization reset, which empties the whole HSNFavs preferences file, written in
 * the background by apply().
 */
package com.daldaro.android.library.helpers.favs;

import android.content.Context;

import com.daldaro.android.library.HSNShop;

public class HSNFavs {

	/**
	 * Clears the stored personalization.
	 */
	public static void resetPersonalization2() {
		HSNShop.getContext().getSharedPreferences("HSNFavs", Context.MODE_PRIVATE).edit().clear().apply();
	}
}
