package com.daldaro.android.library.widgets.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public class ErrorDialog {

	/**
	 * An HSNDialog showing the text: a tap on it calls onTextTab, BACK calls onBackPressed; both close it.
	 */
	public static HSNDialog newInstance(Context context, CharSequence text, final ErrorListener errorListener, boolean showNow) {
		final HSNDialog dialog = new HSNDialog(context);

		TextView textView = new TextView(context);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		textView.setText(text);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				errorListener.onTextTab(dialog);
			}
		});
		dialog.setContentView(textView);

		// BACK cancels (and so dismisses) the dialog; a touch outside does not.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				errorListener.onBackPressed(dialog);
			}
		});

		if (showNow) {
			dialog.show();
		}
		return dialog;
	}

	public interface ErrorListener {
		void onTextTab(HSNDialog hsnDialog);

		void onBackPressed(HSNDialog hsnDialog);
	}
}
