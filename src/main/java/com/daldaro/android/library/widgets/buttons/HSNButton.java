/*
 * A Button subclass that adds nothing beyond the platform button's constructor.
 */
package com.daldaro.android.library.widgets.buttons;

import android.content.Context;
import android.widget.Button;

public class HSNButton extends Button {

	public HSNButton(Context context) {
		super(context);
	}
}
