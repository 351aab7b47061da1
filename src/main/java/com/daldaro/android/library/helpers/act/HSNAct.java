/*
 * Base activity that implements BaseActListener with two error screens. The first is a data error
 * dialog where a tap retries through the caller's ErrorCallback and back closes the activity; the
 * second is a network error alert. It also swaps fragments into the content area and declares the
 * interface the app uses to map each kind of link to an activity class.
 */
package com.daldaro.android.library.helpers.act;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.daldaro.android.library.interfaces.BaseActListener;
import com.daldaro.android.library.interfaces.ErrorCallback;
import com.daldaro.android.library.widgets.api.ErrorDialog;
import com.daldaro.android.library.widgets.api.HSNDialog;
import com.daldaro.android.library.widgets.popups.HSNAlert;

/**
 * Base of the library's screens: the error dialogs their fragments ask for.
 */
public class HSNAct extends Activity implements BaseActListener {

	/**
	 * Shows the fragment as the screen's content, in place of any shown before.
	 */
	protected void showFragment(Fragment fragment) {
		// Uses replace on android.R.id.content without adding to the back stack, so back leaves
		// the activity instead of returning to an earlier fragment.
		getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}

	@Override
	public void showDataErrorDialog(final ErrorCallback errorCallback, String name) {
		// The name fills the %s. For example, Content Page gives "Unable to load Content Page. Tap
		// to try again."
		ErrorDialog.newInstance(this, String.format("Unable to load %s. Tap to try again.", name), new ErrorDialog.ErrorListener() {
			@Override
			public void onTextTab(HSNDialog hsnDialog) {
				errorCallback.onRetry();
			}

			@Override
			public void onBackPressed(HSNDialog hsnDialog) {
				finish();
			}
		}, true);
	}

	@Override
	public void handleNetworkError() {
		new HSNAlert(true, this, "Network Error", "Unable to connect. Check your connectivity and try again.");
	}

	/**
	 * The screens the app opens for each kind of link.
	 */
	public interface AppNewActivityListener {
		Class<?> getHomeAct();

		Class<?> getStoreFrontAct();

		Class<?> getPageLayoutAct();

		Class<?> getProdsViewAct(Intent intent);

		Class<?> getPdWebViewAct();

		Class<?> getEsembleWebViewAct();

		Class<?> getVideoAct(Intent intent);

		Class<?> getProgramGuideAct();

		Class<?> getProgGuideDetailAct();

		Class<?> getProdVideoAct(Intent intent);

		Class<?> getTabletWatchAct();

		Class<?> getStoreDepartmentAct();

		Class<?> getProdZoomAct();

		Class<?> getPDVariantLinkAct();

		Class<?> getChangeImageSizeAct();

		Class<?> getBrandsAct();

		Class<?> getDepartmentsAct();

		Class<?> getPageLayoutOrGridActivity();

		Class<?> getContentPageActivity();

		Class<?> getYouTubeActivity();
	}
}
