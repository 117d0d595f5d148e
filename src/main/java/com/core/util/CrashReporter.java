package com.core.util;

import com.a.log.Logger;

/**
 * Default handler for uncaught exceptions: logs the crash as fatal, then hands it to the handler
 * that was the default before (which ends the process).
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            Logger.fatal("CrashReporter", "Uncaught in thread " + thread.getName() + ": " + error);
            if (error instanceof Exception) {
                Logger.log("CrashReporter", 0, (Exception) error);
            }
        } finally {
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}
