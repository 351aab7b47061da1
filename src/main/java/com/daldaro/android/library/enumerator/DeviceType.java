/*
 * The two form factors; HttpHlpr sends the name as X-Device-Type.
 */
package com.daldaro.android.library.enumerator;

public enum DeviceType {
	Phone,
	Tablet
}
