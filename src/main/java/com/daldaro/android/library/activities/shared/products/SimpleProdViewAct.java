/*
 * Shows the intent's page the same way its TabletEnsembleAct parent does. Only when the refinement
 * says the title was supplied does it replace the screen title with that title; with Default, the
 * existing title is kept.
 */
package com.daldaro.android.library.activities.shared.products;

import android.os.Bundle;

import com.daldaro.android.library.activities.tablet.TabletEnsembleAct;
import com.daldaro.android.library.enumerator.RefinementTitleType;
import com.daldaro.android.library.intents.RefinementIntentHelper;

/**
 * A browse page: the intent's URL, under the title the link supplied.
 */
public class SimpleProdViewAct extends TabletEnsembleAct {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RefinementIntentHelper intHlpr = new RefinementIntentHelper(getIntent());
		if (intHlpr.getTitleType() == RefinementTitleType.SuppliedTitle) {
			setTitle(intHlpr.getTitle());
		}
	}
}
