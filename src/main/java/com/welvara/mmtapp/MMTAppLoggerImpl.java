/*
 * Implements Logger by passing each call straight to android.util.Log at the matching priority
 * (debug to d, info to i, warn to w, error to e), with tag and throwable unchanged.
 */
package com.welvara.mmtapp;

import android.util.Log;

/**
 * Default logger: android.util.Log.
 */
public class MMTAppLoggerImpl implements Logger
{
	@Override
	public void debug(String tag, String message)
	{
		Log.d(tag, message);
	}

	@Override
	public void info(String tag, String message)
	{
		Log.i(tag, message);
	}

	@Override
	public void warn(String tag, String message)
	{
		Log.w(tag, message);
	}

	@Override
	public void warn(String tag, String message, Throwable e)
	{
		Log.w(tag, message, e);
	}

	@Override
	public void error(String tag, String message, Throwable e)
	{
		Log.e(tag, message, e);
	}
}
