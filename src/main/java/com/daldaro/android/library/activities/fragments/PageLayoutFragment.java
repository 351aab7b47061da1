/*
 * Renders a page layout passed in as JSON text through the fragment arguments. onCreate stores the
 * "pageLayout" string, and getDisplayData parses it into a PageLayout and hands it to the
 * inherited parsePageLayout. It then records an analytics page view keyed by the layout's taxonomy
 * name and the VelsaRex A/B flag. If parsing fails, the error is only printed, and neither the
 * display step nor the page view happens.
 */
package com.daldaro.android.library.activities.fragments;

import android.os.Bundle;

import com.daldaro.android.library.HSNShop;
import com.daldaro.android.library.enumerator.DeviceType;
import com.daldaro.android.library.exceptions.DataException;
import com.daldaro.android.library.helpers.CoreMetricsHlpr;
import com.daldaro.android.library.helpers.settings.HSNSettings;
import com.daldaro.android.library.models.PageLayout.PageLayout;
import com.welvara.mmtapp.Experiences;
import com.welvara.mmtapp.MMTApp;

import org.json.JSONException;
import org.json.JSONObject;

public class PageLayoutFragment extends BasePageLayoutFragement {
	@SuppressWarnings(value = { "unused" })
	private static final String LOG_TAG = "PageLayoutActivity";

	/**
	 * Stays null when the fragment was created without an arguments bundle.
	 */
	private String _pageLayoutJson;
	
	public static PageLayoutFragment newInstance() {
		return new PageLayoutFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			_pageLayoutJson = bundle.getString("pageLayout");
		}
	}
	
	@Override
	protected void getDisplayData() {
		JSONObject pageLayoutJsonObj = null;
		PageLayout pageLayout = null;
		
		try {
			// JSONException and DataException are caught and printed, leaving pageLayout null so
			// the block below is skipped.
			pageLayoutJsonObj = new JSONObject(_pageLayoutJson);
			pageLayout = PageLayout.parseJSON(pageLayoutJsonObj);
		} catch (JSONException e) {			
			e.printStackTrace();
		} catch (DataException e) {
			e.printStackTrace();
		}
		
		if (pageLayout != null) {
			parsePageLayout(pageLayout);
			// Example: taxonomy name "Shoes" gives "PHONEAPP|Shoes", or "TABLETAPP|Shoes" on a
			// Tablet. Unlike the home page, any device type other than Tablet counts as phone
			// here.
			String tid = String.format("PHONEAPP|%s",pageLayout.getLayout().getTaxonomyName());
			if (HSNShop.getDeviceType() == DeviceType.Tablet) {
				tid = String.format("TABLETAPP|%s",pageLayout.getLayout().getTaxonomyName());
			}
			
			// Same A/B rule as the home page: empty unless Welvara is on and a variant name
			// exists; "true" (any case) gives TPEnabled, anything else TPDisabled.
			String velsaRexABString = "";
//			Check if Welvara is enabled for twin prime flags 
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
			
			// The page view is recorded only after parsePageLayout has been called on a layout
			// that parsed.
			CoreMetricsHlpr.recordCoreMetricsPageView(getActivity(), tid, "", velsaRexABString);
		}
	}
}
