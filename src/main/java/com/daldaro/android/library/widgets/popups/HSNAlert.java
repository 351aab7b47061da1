package com.daldaro.android.library.widgets.popups;

import android.app.AlertDialog;
import android.content.Context;

public class HSNAlert {

	/**
	 * An alert with an OK button, shown at once when showNow.
	 */
	public HSNAlert(boolean showNow, Context context, String title, String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.create();
		if (showNow) {
			alertDialog.show();
		}
	}
}
