/*
 * A TextView set to the sans-serif typeface, bold or normal as the constructor flag chooses.
 */
package com.daldaro.android.library.widgets.text;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class SansTextView extends TextView {

	public SansTextView(Context context, boolean bold) {
		super(context);
		setTypeface(Typeface.SANS_SERIF, bold ? Typeface.BOLD : Typeface.NORMAL);
	}
}
