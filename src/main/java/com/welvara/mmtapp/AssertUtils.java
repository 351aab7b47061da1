/*
 * Argument checks that throw IllegalArgumentException with the caller's message for null, or, in
 * notBlank, text empty after trimming.
 */
package com.welvara.mmtapp;

final class AssertUtils
{
	private AssertUtils()
	{
	}

	static void notNull(Object value, String message)
	{
		if (value == null) {
			throw new IllegalArgumentException(message);
		}
	}

	static void notBlank(String value, String message)
	{
		if (value == null || value.trim().length() == 0) {
			throw new IllegalArgumentException(message);
		}
	}
}
