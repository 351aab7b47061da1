package com.daldaro.android.library.interfaces;

/**
 * What a screen offers its fragments when their data fails to load.
 */
public interface BaseActListener {
	void showDataErrorDialog(ErrorCallback errorCallback, String name);

	void handleNetworkError();
}
