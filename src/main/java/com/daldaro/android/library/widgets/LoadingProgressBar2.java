/*
 * A ProgressBar fixed in indeterminate mode, so it shows activity without any fraction of
 * progress.
 */
package com.daldaro.android.library.widgets;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingProgressBar2 extends ProgressBar {

	public LoadingProgressBar2(Context context) {
		super(context);
		setIndeterminate(true);
	}
}
