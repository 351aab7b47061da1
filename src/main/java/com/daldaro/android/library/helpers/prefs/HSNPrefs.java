/*
 * Stores the review prompt state as the enum constant's name in the HSNPrefs preferences file.
 */
package com.daldaro.android.library.helpers.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldaro.android.library.HSNShop;
import com.daldaro.android.library.enumerator.ReviewPrompt;

public class HSNPrefs {
	private static final String REVIEW_PROMPT = "ReviewPrompt";

	public static ReviewPrompt getReviewPrompt() {
		// With nothing stored, this returns Unknown. A stored name that matches no ReviewPrompt
		// constant makes valueOf throw IllegalArgumentException.
		return ReviewPrompt.valueOf(getPrefs().getString(REVIEW_PROMPT, ReviewPrompt.Unknown.name()));
	}

	public static void setReviewPrompt(ReviewPrompt reviewPrompt) {
		getPrefs().edit().putString(REVIEW_PROMPT, reviewPrompt.name()).apply();
	}

	private static SharedPreferences getPrefs() {
		return HSNShop.getContext().getSharedPreferences("HSNPrefs", Context.MODE_PRIVATE);
	}
}
