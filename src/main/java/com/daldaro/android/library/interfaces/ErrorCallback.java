package com.daldaro.android.library.interfaces;

/**
 * Tries a failed load again.
 */
public interface ErrorCallback {
	void onRetry();
}
