package com.daldaro.android.library.helpers.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.daldaro.android.library.HSNShop;

/**
 * The app's display size, read once from the app context and again on each configuration change.
 */
public class HSNScreen {
	/** The app context last read; a new app (context) is read afresh. */
	private static Context _readContext = null;
	private static int _displayWidth = 0;
	private static int _displayHeight = 0;
	private static int _statusBarHeight = 0;
	private static int _actionBarHeight = 0;
	private static boolean _isLandScape = false;

	/** Re-reads the display; call before using the getters after a rotation. */
	public static synchronized void onConfigurationChanged() {
		Context context = HSNShop.getContext();
		Resources res = context.getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		_displayWidth = metrics.widthPixels;
		_displayHeight = metrics.heightPixels;

		int statusBarId = res.getIdentifier("status_bar_height", "dimen", "android");
		_statusBarHeight = statusBarId > 0 ? res.getDimensionPixelSize(statusBarId) : 0;

		_actionBarHeight = 0;
		TypedValue value = new TypedValue();
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)
				&& value.type == TypedValue.TYPE_DIMENSION) {
			_actionBarHeight = TypedValue.complexToDimensionPixelSize(value.data, metrics);
		}

		_isLandScape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		_readContext = context;
	}

	private static void read() {
		if (_readContext != HSNShop.getContext()) {
			onConfigurationChanged();
		}
	}

	public static int getUsableDisplayWidth2() {
		read();
		return _displayWidth;
	}

	/** The display height less the status bar and the action bar. */
	public static int getUsableDisplayHeightWithActionBar2() {
		read();
		return Math.max(0, _displayHeight - _statusBarHeight - _actionBarHeight);
	}

	public static boolean getIsLandScape() {
		read();
		return _isLandScape;
	}
}
