/*
 * A plain Dialog subclass that ErrorDialog builds its error dialogs from.
 */
package com.daldaro.android.library.widgets.api;

import android.app.Dialog;
import android.content.Context;

public class HSNDialog extends Dialog {

	public HSNDialog(Context context) {
		super(context);
	}
}
