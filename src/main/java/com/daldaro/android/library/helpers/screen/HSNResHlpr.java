package com.daldaro.android.library.helpers.screen;

import android.content.res.Resources;

import com.daldaro.android.library.HSNShop;

/**
 * Converts MDPI layout sizes to pixels for the running app's screen.
 */
public class HSNResHlpr {
	private static Resources getResources() {
		return HSNShop.getContext().getResources();
	}

	/** dp to px with the display density only. */
	public static int getDensityOnlyLayoutDimenInt(int dp) {
		return Math.round(dp * getResources().getDisplayMetrics().density);
	}

	/** 1 on a phone-sized screen (smallest width under 600dp), 1.25 from 600dp, 1.5 from 720dp. */
	public static float getAppScreenSizeMultipler2() {
		int smallestWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
		if (smallestWidthDp >= 720) {
			return 1.5f;
		} else if (smallestWidthDp >= 600) {
			return 1.25f;
		}
		return 1f;
	}

	/** dp scaled by the multiplier, in px. */
	public static int getScreenSizeLayoutDimenInt(int dp, float multiplier) {
		return Math.round(dp * multiplier * getResources().getDisplayMetrics().density);
	}
}
