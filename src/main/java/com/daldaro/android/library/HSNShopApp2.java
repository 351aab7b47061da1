package com.daldaro.android.library;

import android.app.Application;

import com.daldaro.android.library.constants.SettingConstants;
import com.daldaro.android.library.enumerator.DeviceType;
import com.daldaro.android.library.helpers.act.HSNAct;
import com.daldaro.android.library.helpers.settings.HSNSettings;
import com.welvara.mmtapp.MMTApp;

import org.acra.ACRA;

/**
 * The app's base: crash reports, access through HSNShop and the A/B API. The app names its screens
 * and device type through the abstract methods.
 */
public abstract class HSNShopApp2 extends Application {

	public abstract String getFullScreenVideoActivtiyClassName2();

	public abstract DeviceType getDeviceType2();

	public abstract String getSearchSuggestionProviderAuthority2();

	public abstract String getPGActivtiyClassName2();

	public abstract HSNAct.AppNewActivityListener getAppNewActivityListener2();

	@Override
	public void onCreate() {
		super.onCreate();
		ACRA.init(this);
		HSNShop.setApp(this);

		if (Boolean.parseBoolean(HSNSettings.getSettingValue(SettingConstants.SETING_ENABLE_WELVARA, false))) {
			MMTApp.getApi(this, getPackageName());
		}
	}
}
