/*
 * Two states, with Unknown first as the ordinal-zero value.
 */
package com.daldaro.android.library.enumerator;

public enum ReviewPrompt {
	Unknown,
	Prompt
}
