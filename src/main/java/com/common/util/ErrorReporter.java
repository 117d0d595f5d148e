package com.common.util;

import com.a.log.Logger;

/**
 * Argument checks and reporting of errors that are handled by logging them.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    /**
     * @throws IllegalArgumentException naming the value if it is null
     */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " cannot be null");
        }
    }

    /** Logs an error that the caller has handled. */
    public static void report(Exception error) {
        Logger.error("ErrorReporter", error);
    }
}
