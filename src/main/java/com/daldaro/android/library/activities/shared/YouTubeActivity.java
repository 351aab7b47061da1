/*
 * Sends the intent's YouTube id, URL-encoded into the v parameter, to whatever app handles that
 * watch URL. It then finishes at once, so this screen never stays open.
 */
package com.daldaro.android.library.activities.shared;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.daldaro.android.library.intents.RefinementIntentHelper;

/**
 * Opens the intent's YouTube video, then closes.
 */
public class YouTubeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String youTubeId = new RefinementIntentHelper(getIntent()).getYouTubeId();
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + Uri.encode(youTubeId))));
		finish();
	}
}
