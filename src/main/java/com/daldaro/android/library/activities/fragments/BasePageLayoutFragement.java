/*
 * Inflates the blank layout, keeps its mainlayout frame while the view lives, and asks the
 * subclass for data once the view exists. The subclass answers later through parsePageLayout,
 * which swaps the frame's content for a Departments view of the layout's bread box links.
 * onDestroyView clears the frame, so answers that arrive after that are dropped.
 */
package com.daldaro.android.library.activities.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daldaro.android.library.R;
import com.daldaro.android.library.interfaces.BaseActListener;
import com.daldaro.android.library.interfaces.ErrorCallback;
import com.daldaro.android.library.models.PageLayout.PageLayout;
import com.daldaro.android.library.widgets.cms.Departments;

/**
 * Shows a CMS page layout in the blank fragment layout. Subclasses fetch the layout in
 * getDisplayData(), called once the view exists, and hand it to parsePageLayout.
 */
public abstract class BasePageLayoutFragement extends BaseFragment {

	protected BaseActListener baseActListener;
	private FrameLayout _frameLayout = null;

	protected abstract void getDisplayData();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// Left unchanged when the activity does not implement BaseActListener, which means
			// null on a first attach.
			baseActListener = (BaseActListener) activity;
		}catch (ClassCastException e) {
			//ignore for now
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
		_frameLayout = (FrameLayout) rootView.findViewById(R.id.mainlayout);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView has set _frameLayout, so getDisplayData can call parsePageLayout
		// right away and the frame will already be filled.
		getDisplayData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		_frameLayout = null;
	}

	/**
	 * Replaces what mainlayout shows with the layout's departments. Ignored once the view is gone.
	 */
	protected void parsePageLayout(PageLayout pageLayout) {
		Activity activity = getActivity();
		if (_frameLayout == null || activity == null) {
			return;
		}
		_frameLayout.removeAllViews();
		_frameLayout.addView(new Departments(activity, pageLayout.getLayout().getBreadBoxLinks()),
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Retry only calls forceLoad on the loader passed in; nothing else in the fragment is reset.
	 */
	protected ErrorCallback getPageLayoutLoaderErrorCallback(final Loader<PageLayout> loader) {
		return new ErrorCallback() {
			@Override
			public void onRetry() {
				loader.forceLoad();
			}
		};
	}
}
