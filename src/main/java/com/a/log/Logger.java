package com.a.log;

import com.common.util.ErrorReporter;

/**
 * Simple log support
 * <p/>
 * Levels: 0 fatal, 1 error, 2 warning, 3 info; higher values are more verbose
 */
public final class Logger {
    /**
     * Console channel and simple formatter are used until configure is called.
     */
    private static LogChannel channel = new ConsoleLogChannel();
    private static ExceptionFormatter formatter = new SimpleExceptionFormatter();
    // errors and fatal messages only
    private static int level = 1;

    private Logger() {
    }

    /**
     * Inform logger that it can (or cannot) log messages of given level or below
     *
     * @param allowedLevel given level
     */
    public static synchronized void setLevel(final int allowedLevel) {
        // Any int is accepted; a negative value suppresses every message, since fatal is 0.
        Logger.level = allowedLevel;
    }

    /**
     * Leaves the channel and the level unchanged.
     */
    public static void setFormatter(final ExceptionFormatter newFormatter) {
        ErrorReporter.checkNotNull(newFormatter, "Exception formatter");
        formatter = newFormatter;
    }


    /**
     * Configure Logger to log into given channel
     * Also it allows to use standard dump stack formatter to unpack
     * info about exception into string
     *
     * @param newChannel   new channel to write
     * @param newFormatter Exception formatter. SimpleExceptionFormatter is use by default
     */
    public static synchronized void configure(LogChannel newChannel, ExceptionFormatter newFormatter) {
        ErrorReporter.checkNotNull(newChannel, "Channel");
        ErrorReporter.checkNotNull(newFormatter, "Exception formatter");
        channel = newChannel;
        formatter = newFormatter;
        // change log level by default to log something...
        level = 6;
    }

    /**
     * Logs exception information with given tag and log level
     *
     * @param tag       string that is added to every log item and can be used for filtering
     * @param logLevel log level to set
     * @param e         Exception to log
     */
    public static void log(final String tag,
                           final int logLevel,
                           final Exception e) {
        // Passes a null message, so only the formatted exception is logged.
        log(tag, logLevel, null, e);
    }

    /**
     * Simple private log method (just optimization)
     *
     * @param tag   tag
     * @param level log level
     * @param msg   message
     */
    private static void logMessage(final String tag, final int level, String msg) {
        // The level is checked before the record is built, so filtered messages allocate no
        // record.
        if (Logger.isLoggable(level)) {
            LogRecord log = new LogRecord(tag,
                    msg,
                    level,
                    Thread.currentThread().getName());
            channel.write(log);
        }
    }

    /**
     * Logs exception information with given tag and log level
     *
     * @param tag       string that is added to every log item and can be used for filtering
     * @param logLevel  log level to set
     * @param compositeMessage Developer's message to attach to exception information
     * @param e         Exception to log
     */
    public static void log(final String tag,
                           final int logLevel,
                           final String compositeMessage,
                           final Exception e) {
        // The exception is formatted even when the level check later drops the message.
        if (compositeMessage != null) {
            // With the default formatter this gives, for example: save failed, e = IOException:
            // "disk full".
            String completeString = compositeMessage + ", e = " + Logger.formatter.format(e);
            Logger.logMessage(tag, logLevel, completeString);
        } else {
            logMessage(tag, logLevel, Logger.formatter.format(e));
        }
    }

    /**
     * Log error message
     *
     * @param tag general necessary tag like class name
     * @param e   Exception to log
     */
    public static void error(final String tag, final Exception e) {
        // Level 1 is error.
        Logger.log(tag, 1, null, e);
    }

    /**
     * Log error message
     *
     * @param tag general necessary tag like class name
     * @param e   Exception to log
     */
    public static void error(final String tag, final String compositeMessage, final Exception e) {
        Logger.log(tag, 1, compositeMessage, e);
    }

    /**
     * Log informational message
     *
     * @param tag  general necessary tag like class name
     * @param info message to show
     */
    public static void info(final String tag, final String info) {
        // Level 3 is info.
        Logger.logMessage(tag, 3, info);
    }

    /**
     * Log warning message
     *
     * @param tag  general necessary tag like class name
     * @param info message to show
     */
    public static void warn(final String tag, final String info) {
        // Level 2 is warning.
        Logger.logMessage(tag, 2, info);
    }


    /**
     * Check if you can log message of given type.
     * NB. as far as log can be changed in parallel, result can be different
     * when it's checked and when it's used for detection
     *
     * @param logLevel Log level detected
     * @return true if given message level can be logged to current channel
     */
    public static synchronized boolean isLoggable(final int logLevel) {
        // Lower numbers are more severe. For example, level 1 admits fatal (0) and error (1) and
        // drops warning and info.
        return logLevel <= Logger.level;
    }

    /**
     * Log fatal message
     *
     * @param tag  general necessary tag like class name
     * @param info message to show
     */
    public static void fatal(final String tag, final String info) {
        // Level 0 is fatal, so it passes at every level of 0 or more.
        Logger.logMessage(tag, 0, info);
    }
}
