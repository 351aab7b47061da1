package com.daldaro.android.library.exceptions;

/**
 * Data that arrived but cannot be used: a missing part or an error answer.
 */
public class DataException extends Exception {
	public DataException(String message) {
		super(message);
	}
}
