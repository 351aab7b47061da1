/*
 * Drives the home screen built from a page layout. onCreate records one analytics page view tagged
 * with the device type and the VelsaRex A/B flag. getDisplayData fetches the home layout through
 * HomePageLayoutLoader and hands any result to the inherited parsePageLayout. Load failures go to
 * the host activity through baseActListener, either as a data error dialog or as a network error.
 */
package com.daldaro.android.library.activities.fragments;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.daldaro.android.library.HSNShop;
import com.daldaro.android.library.constants.ids.LoaderIds;
import com.daldaro.android.library.enumerator.DeviceType;
import com.daldaro.android.library.helpers.CoreMetricsHlpr;
import com.daldaro.android.library.helpers.asyncloaders.HomePageLayoutLoader;
import com.daldaro.android.library.helpers.settings.HSNSettings;
import com.daldaro.android.library.models.PageLayout.PageLayout;
import com.welvara.mmtapp.Experiences;
import com.welvara.mmtapp.MMTApp;

public class HomePageLayoutFragment extends BasePageLayoutFragement {

	/**
	 * Replaced by a new loader each time getDisplayData runs.
	 */
	private HomePageLayoutLoader _homePageLayoutLoader = null;
	
	public static HomePageLayoutFragment newInstance() {		
		return new HomePageLayoutFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Stays empty when Welvara is switched off, when no experiences are returned or when the
		// variant name is null. Any value other than "true" (case-insensitive) gives "TPDisabled".
		String velsaRexABString = "";
//		Check if Welvara is enabled for twin prime flags 
		if (Boolean.parseBoolean(HSNSettings.getSettingValue("EnableWelvara",false))){
			Experiences experiences = MMTApp.getDefaultApi().getExperiences();
			if (experiences != null) {
				String isActive = experiences.getVariantName("VelsaRex", "IsEnabled");
				if (isActive != null) {
					if (isActive.equalsIgnoreCase("true")) {
						velsaRexABString = "TPEnabled";
					}else {
						velsaRexABString = "TPDisabled";
					}
				}
			}
		}
		
		// Only DeviceType.Phone gives "PHONEAPP|Home Page"; every other device type, Tablet
		// included, gives "TABLETAPP|Home Page".
		CoreMetricsHlpr.recordCoreMetricsPageView(getActivity(), HSNShop.getDeviceType() == DeviceType.Phone? "PHONEAPP|Home Page" : "TABLETAPP|Home Page", "", velsaRexABString );
	}
	
	@Override
	protected void getDisplayData() {		
		_homePageLayoutLoader = new HomePageLayoutLoader(getActivity());		
		_homePageLayoutLoader.registerListener(LoaderIds.HOME_PAGE_LAYOUT_LOADED_ID, new Loader.OnLoadCompleteListener<PageLayout>() {
			
			@Override
			public void onLoadComplete(Loader<PageLayout> homePageLayoutLoader,
					PageLayout pageLayout) {
				// The cast is needed to reach getHasException and showDataError, which the generic
				// Loader type does not offer.
				HomePageLayoutLoader loader = (HomePageLayoutLoader) homePageLayoutLoader;
				if (loader.getHasException()) {
					// showDataError chooses between a dialog labelled "Home" that carries the
					// error callback built from this loader and the generic network-error
					// handling.
					if (loader.showDataError()) {
						baseActListener.showDataErrorDialog(getPageLayoutLoaderErrorCallback(homePageLayoutLoader), "Home");
					}else {
						baseActListener.handleNetworkError();
					}
				}else {
					// With no exception and a null layout, nothing is displayed and no error is
					// reported.
					if (pageLayout != null) {
						parsePageLayout(pageLayout);
					}
				}
			}
		});
		// The listener is registered before loading starts, because a loader delivers its result
		// only to a listener that is already registered.
		_homePageLayoutLoader.startLoading();
	}
}
