/*
 * Tells whether the device's active connection is Wi-Fi or Ethernet, using the older NetworkInfo
 * API.
 */
package com.daldaro.android.library.helpers.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daldaro.android.library.HSNShop;

public class HSNNetwork {

	/**
	 * True when the active network is Wi-Fi or Ethernet.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isHiSpeedNetwork() {
		ConnectivityManager manager = (ConnectivityManager) HSNShop.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or no active network gives false. The network must also be
		// connected; mobile data gives false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected()
				&& (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET);
	}
}
