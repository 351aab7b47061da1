/*
 * A TabletEnsembleAct with no changes that shows its intent's page.
 */
package com.daldaro.android.library.activities.shared;

import com.daldaro.android.library.activities.tablet.TabletEnsembleAct;

public class BrandsListAct extends TabletEnsembleAct {
}
