/*
 * Log channel that sends the message of each record at level 1 or below to analytics as an "Error"
 * event; any RuntimeException from tracking is swallowed.
 */
package com.ff.analytics;

import android.content.Context;

import com.a.log.LogChannel;
import com.a.log.LogRecord;

/**
 * Error tracking listener
 */
public final class ErrorTrackingListener implements LogChannel {
    private final Context context;

    public ErrorTrackingListener(final Context appContext) {
        this.context = appContext;
    }

    public void close() {
    }

    public void write(final LogRecord logRecord) {
        // Records tagged GoogleAnalytics, the tag the tracker uses for its own warning, are
        // skipped so analytics problems are not fed back into analytics.
        if (logRecord.getTag().equals("GoogleAnalytics")) {
            return;
        }

        try {
            if (logRecord.getLevel() <= 1) {
                AnalyticsTracker.trackEvent(context, "Error", logRecord.getMessage(), 0);
            }
        } catch (RuntimeException e) {
            // tracking failures are ignored
        }
    }
}
