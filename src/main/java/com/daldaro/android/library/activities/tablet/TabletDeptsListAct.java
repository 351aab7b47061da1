/*
 * A TabletEnsembleAct with no changes that shows its intent's page.
 */
package com.daldaro.android.library.activities.tablet;

public class TabletDeptsListAct extends TabletEnsembleAct {
}
