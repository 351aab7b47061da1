/*
 * Renders each BreadBoxLink as a plain TextView built in code. That is why the resource id given
 * to ArrayAdapter is 0 and getView never inflates a layout.
 */
package com.daldaro.android.library.adapters.cms;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daldaro.android.library.helpers.screen.HSNResHlpr;
import com.daldaro.android.library.models.PageLayout.BreadBoxLink;

import java.util.ArrayList;

/**
 * One row per bread box link, showing its name.
 */
public class BreadBoxAdpt extends ArrayAdapter<BreadBoxLink> {

	private Context _context;

	public BreadBoxAdpt(Context context, ArrayList<BreadBoxLink> breadBoxLinks) {
		super(context, 0, breadBoxLinks);
		_context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled row is reused only when it is a TextView; anything else gets a freshly
		// styled row. As a result, styling is applied once per new view and only the text changes
		// on reuse.
		TextView textView = (convertView instanceof TextView) ? (TextView) convertView : newRowView();
		textView.setText(getItem(position).getName());
		return textView;
	}

	private TextView newRowView() {
		TextView textView = new TextView(_context);
		int padding = HSNResHlpr.getDensityOnlyLayoutDimenInt(10);
		textView.setPadding(padding, padding, padding, padding);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textView.setTextColor(Color.BLACK);
		textView.setBackgroundColor(Color.WHITE);
		return textView;
	}
}
