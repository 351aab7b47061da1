/*
 * Gives the tablet build's answers to the HSNShopApp2 hooks: device type, the search suggestion
 * authority, and the activity classes used for each navigation target. The crash-report annotation
 * sets up notification-mode reports, using the app's string resources for the notification and
 * dialog text. Shared code asks the navigation listener for a destination class and gets tablet
 * activities or shared ones back.
 */
package com.daldaro.android.tablet;

import android.content.Intent;

import com.daldaro.android.library.HSNShopApp2;
import com.daldaro.android.library.activities.shared.BrandsListAct;
import com.daldaro.android.library.activities.shared.ContentPageActivity;
import com.daldaro.android.library.activities.shared.HomePageActivity;
import com.daldaro.android.library.activities.shared.PageLayoutActivity;
import com.daldaro.android.library.activities.shared.PageLayoutOrGridActivity;
import com.daldaro.android.library.activities.shared.YouTubeActivity;
import com.daldaro.android.library.activities.shared.products.SimpleProdViewAct;
import com.daldaro.android.library.activities.tablet.TabletDeptsListAct;
import com.daldaro.android.library.activities.tablet.TabletEnsembleAct;
import com.daldaro.android.library.activities.tablet.TabletProductDetailAct;
import com.daldaro.android.library.activities.tablet.TabletProgGuideAct;
import com.daldaro.android.library.activities.tablet.TabletStoreDepartmentAct;
import com.daldaro.android.library.activities.tablet.TabletVideoFullScreenAct;
import com.daldaro.android.library.activities.tablet.TabletWatchViewActNew;
import com.daldaro.android.library.enumerator.DeviceType;
import com.daldaro.android.library.helpers.act.HSNAct;
import com.daldaro.android.tablet.providers.SearchSuggestionProvider;

import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * In notification mode, a crash shows a notification built from the ticker, title, text and icon
 * entries, and the dialog entries style the follow-up prompt.
 */
@ReportsCrashes(formKey = "",
		mode = ReportingInteractionMode.NOTIFICATION,
		resNotifTickerText = R.string.crash_notif_ticker_text,
		resNotifTitle = R.string.crash_notif_title,
		resNotifText = R.string.crash_notif_text,
		resNotifIcon = android.R.drawable.stat_notify_error,
		resDialogText = R.string.crash_dialog_text,
		resDialogIcon = android.R.drawable.ic_dialog_info,
		resDialogTitle = R.string.crash_dialog_title,
		resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
		resDialogOkToast = R.string.crash_dialog_ok_toast
)

public class HSNShopAppTablet extends HSNShopApp2
{
	/**
	 * Names the same class that getTabletWatchAct returns, so both routes to full-screen video
	 * open one screen.
	 */
	@Override
	public String getFullScreenVideoActivtiyClassName2()
	{
		return TabletWatchViewActNew.class.getName();
	}

	@Override
	public DeviceType getDeviceType2()
	{
		return DeviceType.Tablet;
	}

	@Override
	public String getSearchSuggestionProviderAuthority2()
	{
		// Uses the provider subclass's own constant, so the authority reported here always matches
		// what the provider returns.
		return SearchSuggestionProvider.AUTHORITY;
	}

	@Override
	public String getPGActivtiyClassName2()
	{
		// Same class as getProgramGuideAct in the listener below.
		return TabletProgGuideAct.class.getName();
	}

	@Override
	public HSNAct.AppNewActivityListener getAppNewActivityListener2()
	{
		// A new stateless listener is built on each call, and every method returns a fixed class.
		return new HSNAct.AppNewActivityListener()
		{
			@Override
			public Class<?> getHomeAct()
			{
				return HomePageActivity.class;
			}

			@Override
			public Class<?> getStoreFrontAct()
			{
				// Store front and page layout both open the same activity.
				return PageLayoutActivity.class;
			}

			@Override
			public Class<?> getPageLayoutAct()
			{
				return PageLayoutActivity.class;
			}

			@Override
			public Class<?> getProdsViewAct(Intent intent)
			{
				// The Intent argument is ignored here, as it also is in the two video methods.
				return SimpleProdViewAct.class;
			}

			@Override
			public Class<?> getPdWebViewAct()
			{
				// Product detail, zoom, variant link and image-size changes all go to this one
				// activity.
				return TabletProductDetailAct.class;
			}

			@Override
			public Class<?> getEsembleWebViewAct()
			{
				return TabletEnsembleAct.class;
			}

			@Override
			public Class<?> getVideoAct(Intent intent)
			{
				return TabletVideoFullScreenAct.class;
			}

			@Override
			public Class<?> getProgramGuideAct()
			{
				return TabletProgGuideAct.class;
			}

			@Override
			public Class<?> getProgGuideDetailAct()
			{
				// List and detail both go to the one program guide activity.
				return TabletProgGuideAct.class;
			}

			@Override
			public Class<?> getProdVideoAct(Intent intent)
			{
				// Product videos and general videos share the full-screen video activity.
				return TabletVideoFullScreenAct.class;
			}

			@Override
			public Class<?> getTabletWatchAct()
			{
				return TabletWatchViewActNew.class;
			}

			@Override
			public Class<?> getStoreDepartmentAct()
			{
				return TabletStoreDepartmentAct.class;
			}

			@Override
			public Class<?> getProdZoomAct()
			{
				return TabletProductDetailAct.class;
			}

			@Override
			public Class<?> getPDVariantLinkAct()
			{
				return TabletProductDetailAct.class;
			}

			@Override
			public Class<?> getChangeImageSizeAct()
			{
				return TabletProductDetailAct.class;
			}

			@Override
			public Class<?> getBrandsAct()
			{
				return BrandsListAct.class;
			}

			@Override
			public Class<?> getDepartmentsAct()
			{
				// Departments use a tablet-specific list, while brands use the shared one above.
				return TabletDeptsListAct.class;
			}

			@Override
			public Class<?> getPageLayoutOrGridActivity(){
				return PageLayoutOrGridActivity.class;
			}

			@Override
			public Class<?> getContentPageActivity(){
				return ContentPageActivity.class;
			}

			@Override
			public Class<?> getYouTubeActivity(){
				return YouTubeActivity.class;
			}
		};
	}
}
