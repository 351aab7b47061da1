/*
 * Reports whether the device declares the telephony feature, asked through the package manager.
 */
package com.daldaro.android.library.helpers.api.API_ECLIAR_MR1_07;

import android.content.Context;
import android.content.pm.PackageManager;

public class Api_ECLAIR_MR1_07_TelephonyHlpr {

	public static boolean hasTelephony(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}
}
