/*
 * Starts the full-screen video activity on a live stream. It chooses one of four settings keys
 * from the device type (tablet or not) and the isHSN flag, and reads that key's URL from
 * HSNSettings. It stores the URL as the intent's Url extra, points the intent at the activity
 * class HSNShop names, and starts it.
 */
package com.daldaro.android.library.helpers.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daldaro.android.library.HSNShop;
import com.daldaro.android.library.constants.SettingConstants;
import com.daldaro.android.library.enumerator.DeviceType;
import com.daldaro.android.library.helpers.settings.HSNSettings;
import com.daldaro.android.library.intents.VideoIntentHelper;

public class VideoHlpr {

	/**
	 * Opens the full screen video screen with the live stream of HSN (isHSN) or HSN2.
	 */
	public static void handleLiveHSNVideo(Context context, Intent videoIntent, boolean isHSN) {
		String key;
		if (HSNShop.getDeviceType() == DeviceType.Tablet) {
			key = isHSN ? SettingConstants.SETTING_TABLET_HSN_LIVE_HLS_KEY_VALUE : SettingConstants.SETTING_TABLET_HSN_2_LIVE_HLS_KEY_VALUE;
		} else {
			key = isHSN ? SettingConstants.SETTING_PHONE_HSN_LIVE_HLS_KEY_VALUE : SettingConstants.SETTING_PHONE_HSN_2_LIVE_HLS_KEY_VALUE;
		}

		// A caller's intent keeps its own extras and flags; only its target class and Url extra
		// are set here.
		Intent intent = videoIntent != null ? videoIntent : new Intent();
		intent.setClassName(context, HSNShop.getFullScreenVideoActivityClassName());
		// When the key is in neither the system properties nor the settings file, HSNSettings
		// returns the text "false", and that becomes the URL.
		new VideoIntentHelper(intent).setUrl(HSNSettings.getSettingValue(key, false));
		// An activity started from a context that is not an Activity, such as the application
		// context, needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
