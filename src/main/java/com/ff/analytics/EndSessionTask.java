/*
 * Runnable posted with a delay to close one analytics session.
 */
package com.ff.analytics;

/**
 * End session task
 */
final class EndSessionTask implements Runnable {
    public void run() {
        AnalyticsTracker.endSession();
    }
}
