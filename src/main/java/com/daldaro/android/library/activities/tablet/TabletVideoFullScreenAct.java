/*
 * Builds a VideoView with a media controller, points it at the intent's video URL and starts
 * playback at once.
 */
package com.daldaro.android.library.activities.tablet;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.daldaro.android.library.helpers.act.HSNAct;
import com.daldaro.android.library.intents.VideoIntentHelper;

/**
 * Plays the intent's video URL full screen.
 */
public class TabletVideoFullScreenAct extends HSNAct {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, so this call has to stay
		// ahead of setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(new VideoIntentHelper(getIntent()).getUrl()));
		videoView.start();
	}
}
