package com.a.log;

/**
 * Simple chunk of information about log record
 */
public final class LogRecord {
    private String tag;
    private String message;
    private int level;
    private long timestamp;
    private String thread;

    /**
     * Fields are never reassigned after construction.
     */
    public LogRecord(String tag, String message, int level, String thread) {
        this.tag = tag;
        this.message = message;
        this.level = level;
        // The timestamp is taken at construction, so a record rebuilt by FormattingLogChannel gets
        // a new time.
        this.timestamp = System.currentTimeMillis();
        this.thread = thread;
    }

    /**
     * Depends on real log channel.
     *
     * @return integer, which represents log level
     */
    public final int getLevel() {
        return level;
    }


    /**
     * Get complete log message
     */
    public final String getMessage() {
        return message;
    }

    public final String getTag() {
        return tag;
    }

    /**
     * Get timestamp of log record
     */
    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Get thread name in which message has been logged
     */
    public final String getThread() {
        return thread;
    }

}
