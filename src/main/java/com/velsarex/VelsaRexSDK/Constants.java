/*
 * Package-private constants: the SDK version name and build date taken from BuildConfig, and
 * integer codes 0 to 13 for HTTP request methods, ending with a catch-all OTHER.
 */
package com.velsarex.VelsaRexSDK;

class Constants
{
	/**
	 * Both values are compile-time constants, so they are fixed into this class when it is built.
	 */
	static final	String	versionName		= BuildConfig.VERSION_NAME;
	static final	String	versionDate		= BuildConfig.BUILD_DATE;
	/**
	 * The codes are consecutive from 0 with no gaps or duplicates.
	 */
	static final	int		XCP_HTTP_METHOD_GET			= 0;
	static final	int		XCP_HTTP_METHOD_HEAD		= 1;
	static final	int		XCP_HTTP_METHOD_CHECKOUT	= 2;
	static final	int		XCP_HTTP_METHOD_SHOWMETHOD	= 3;
	static final	int		XCP_HTTP_METHOD_PUT			= 4;
	static final	int		XCP_HTTP_METHOD_DELETE		= 5;
	static final	int		XCP_HTTP_METHOD_POST		= 6;
	static final	int		XCP_HTTP_METHOD_LINK		= 7;
	static final	int		XCP_HTTP_METHOD_UNLINK		= 8;
	static final	int		XCP_HTTP_METHOD_CHECKIN		= 9;
	static final	int		XCP_HTTP_METHOD_TEXTSEARCH	= 10;
	static final	int		XCP_HTTP_METHOD_SPACEJUMP	= 11;
	static final	int		XCP_HTTP_METHOD_SEARCH		= 12;
	static final	int		XCP_HTTP_METHOD_OTHER		= 13;
}
