/*
 * Runnable that startDispatcher posts onto the background queue; it calls the shared tracker
 * field.
 */
package com.ff.analytics;

/**
 * Dispatch task
 */
final class DispatchTask implements Runnable {
    public void run() {
        AnalyticsTracker.tracker.b();
    }
}
