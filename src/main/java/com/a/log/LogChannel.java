package com.a.log;

/**
 * Interface used by Logger class to output messages to particular
 * device or place
 */
public interface LogChannel {
    /**
     * Closes log channel
     */
    public void close();

    /**
     * Logger calls this only for records that pass its level check.
     */
    public void write(LogRecord log);
}
