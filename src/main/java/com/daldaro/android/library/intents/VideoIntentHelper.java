/*
 * Adds nothing to BaseIntentHelper; it sets the URL for video screens.
 */
package com.daldaro.android.library.intents;

import android.content.Intent;

public class VideoIntentHelper extends BaseIntentHelper {
	public VideoIntentHelper(Intent intent) {
		super(intent);
	}
}
