/*
 * SuppliedTitle makes SimpleProdViewAct use the intent's title; Default keeps its own.
 */
package com.daldaro.android.library.enumerator;

public enum RefinementTitleType {
	Default,
	SuppliedTitle
}
