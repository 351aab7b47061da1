/*
 * Builds an empty intent whose web view URL is the chat page under the mobile base URL.
 */
package com.daldaro.android.library.helpers;

import android.content.Intent;

import com.daldaro.android.library.intents.WebViewIntentHelper;

public class IntentHlpr {

	public static Intent getChatWebViewIntent() {
		Intent intent = new Intent();
		new WebViewIntentHelper(intent).setUrl(UrlHlpr.addBaseMobileApiUrl("/m/chat"));
		return intent;
	}
}
