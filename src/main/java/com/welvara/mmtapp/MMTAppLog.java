/*
 * Static logging front for the library: each message is tagged with the MMTApp tag and goes to a
 * replaceable Logger. A message is written only when the configured level's number is at or below
 * that message kind's number. The level starts at WARN and the logger starts as MMTAppLoggerImpl.
 * Both settings are plain static fields with no locking.
 */
package com.welvara.mmtapp;

/**
 * MMTApp global logger.
 * 
 */
class MMTAppLog
{
    private static final String MMTAPP_TAG = "MMTApp";
    private static Logger logger = new MMTAppLoggerImpl();
    private static Logger.LogLevel level = Logger.LogLevel.WARN;

    private static final String[] EMPTY_ARGS = new String[0];
    
    public static void setLogger(Logger logger) {
        // Stored without a null check, so callers must supply a non-null logger before any message
        // passes the level filter.
        MMTAppLog.logger = logger;
    }
    
    public static void setLevel(Logger.LogLevel level) {
        // A null level goes back to the WARN default rather than being stored.
        MMTAppLog.level = (level == null ? Logger.LogLevel.WARN : level);
    }
    
    public static void debug(String message) {
        // The cast passes the empty array as the varargs array itself, so the message is logged
        // verbatim and a literal percent sign can't break formatting.
        debug(message, (Object[]) EMPTY_ARGS);
    }
    
    public static void debug(String message, Object... args) {
        if (level.getLevel() <= Logger.LogLevel.DEBUG.getLevel()) {
            String s;
            // Formatting happens only when arguments are given: debug("%d items", 3) logs "3
            // items", and a pattern that doesn't match its arguments throws from String.format.
            if (args == null || args.length <= 0) {
                s = message;  
            } else {
                s = String.format(message, args);
            }
            logger.debug(MMTAPP_TAG, s);
        }
    }
    
    public static void info(String message) {
        if (level.getLevel() <= Logger.LogLevel.INFO.getLevel()) {
            logger.info(MMTAPP_TAG, message);
        }
    }
    
    public static void warn(String message) {
        if (level.getLevel() <= Logger.LogLevel.WARN.getLevel()) {
            logger.warn(MMTAPP_TAG, message);
        }
    }
    
    public static void warn(String message, Throwable e) {
        if (level.getLevel() <= Logger.LogLevel.WARN.getLevel()) {
            logger.warn(MMTAPP_TAG, message, e);
        }
    }
    
    public static void error(String message, Throwable e) {
        if (level.getLevel() <= Logger.LogLevel.ERROR.getLevel()) {
            logger.error(MMTAPP_TAG, message, e);
        }
    }
}
