/*
 * Turns a whole log record into one message string.
 */
package com.a.log;

/**
 * Simple formatter
 */
public interface LogFormatter {
    String format(LogRecord record);
}
