package com.welvara.mmtapp;

/**
 * Receives the SDK's log lines (see MMTApp.setLogger); each line carries a tag.
 */
public interface Logger
{
	enum LogLevel
	{
		DEBUG(1), INFO(2), WARN(3), ERROR(4);

		private final int level;

		LogLevel(int level)
		{
			this.level = level;
		}

		public int getLevel()
		{
			return level;
		}
	}

	void debug(String tag, String message);

	void info(String tag, String message);

	void warn(String tag, String message);

	void warn(String tag, String message, Throwable e);

	void error(String tag, String message, Throwable e);
}
