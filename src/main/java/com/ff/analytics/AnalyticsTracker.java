/*
 * Sends page views and events to Google Analytics through a session shared in static fields.
 * startSession increments a count and creates the tracker on the first open; each EndSessionTask,
 * posted three seconds later, decrements it, and the tracker is cleared at zero. Before each
 * report, reportSnapshot sets custom variables for network, presence, discovery mode and page.
 * init must run before startDispatcher.
 */
package com.ff.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.core.concurrent.TaskQueue;
import com.a.log.Logger;
import com.common.util.FacebookPermissionChecker;
import com.zentarel.ContactApplication;
import com.zentarel.R;
import com.ff.settings.AppSettings;
import com.ff.settings.CoreSettings;
import com.ff.utils.PresenceTracker;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Analytics tracker
 */
public final class AnalyticsTracker {
    private static String currentPage;
    private static ContactApplication app;
    /**
     * Created when the class is initialized, so it binds to the looper of the thread that first
     * loads this class; delayed session ends run there.
     */
    private static final Handler handler = new Handler();

    static GoogleAnalyticsTracker tracker; // also used by DispatchTask
    private static int sessionCount = 0;
    private static TaskQueue dispatcher;

    private static String pageNameOf(final Context context) {
        return context != null ? context.getClass().getSimpleName() : "Background";
    }

    public static void startDispatcher() {
        dispatcher.post(new DispatchTask());
        scheduleDispatch();
    }

    public static void trackActivity(final Activity activity) {
        final String page = pageNameOf(activity);

        startSession(activity.getApplication());

        // Reports only a change of page: the previous page, if there is one, gets a "Show" event
        // that names the new page before the new page becomes current.
        if (!page.equals(currentPage)) {

            reportSnapshot();

            if (currentPage != null) {
                tracker.trackEvent(currentPage, "Show " + page, "Empty", 0);
            }
            currentPage = page;
            tracker.a(currentPage);
        }
    }

    public static void trackEvent(final Context context, final String category) {
        trackEvent(context, category, null, 0);
    }

    public static void trackEvent(final Context context,
                                  final String category,
                                  final String action,
                                  final int value) {
        final String page = pageNameOf(context);
        // A null or empty action, as that check decides, is reported as "Empty".
        final String act = FacebookPermissionChecker.isEmpty(action) ? "Empty" : action;

        if (tracker != null) {
            reportSnapshot();
            tracker.trackEvent(page, category, act, value);
        } else {
            if (context != null) {
                startSession(context);
                reportSnapshot();
                tracker.trackEvent(page, category, act, value);
                scheduleDispatch();
            } else {
                Logger.warn("GoogleAnalytics", "Unable to track event");
            }
        }
    }

    public static void init(final ContactApplication appContext) {
        app = appContext;
        dispatcher = new TaskQueue(128, "GoogleAnalytics dipatcher", true);
    }

    /**
     * Synchronized with endSession so the count and the tracker change together; only the first
     * opener creates the tracker and starts it with the configured analytics id.
     */
    private static synchronized void startSession(final Context context) {
        if (sessionCount == 0) {
            tracker = GoogleAnalyticsTracker.getInstance();
            final String googleAId = context.getString(R.string.currentGoogleAnalyticsId);
            tracker.start(googleAId, context);
        }

        sessionCount++;
    }

    private static void scheduleDispatch() {
        // ends the session after a delay
        handler.postDelayed(new EndSessionTask(), 3000);
    }

    static synchronized void endSession() {
        // Decrements first. When the last session ends, the tracker and current page are cleared,
        // so the next trackActivity treats its page as a new one.
        if (--sessionCount == 0) {
            tracker.d();
            tracker = null;
            currentPage = null;
        }
    }

    private static void reportSnapshot() {
        // Does nothing until init has stored the application.
        if (app != null) {
            final AppSettings preferences = app.getPreferences();

            final int type = preferences.getInt(AppSettings.networkType);
            String network;
            if (type == 0) {
                network = "Internet";
            } else if (type == 1) {
                network = "Local Network";
            } else {
                network = "Unknown";
            }

            // State codes come from PresenceTracker.computeState; a code not named here, such as
            // 5, is reported as Unknown.
            int state = PresenceTracker.computeState(app.getDaemon().getState(), preferences);
            String status;
            switch (state) {
                case 0:
                    status = "Online";
                    break;
                case 1:
                    status = "Invisible";
                    break;
                case 2:
                    status = "Offline";
                    break;
                case 3:
                    status = "Destructed";
                    break;
                case 4:
                    status = "Connecting";
                    break;
                case 6:
                    status = "Determining location";
                    break;
                default:
                    status = "Unknown";
                    break;
            }

            boolean useMapType = preferences.getBoolean(CoreSettings.discoveryUseLocation);
            String mapType = useMapType ? "Point on map" : "Current location";

            // Slots 1 to 4 are overwritten on every call, just before the event or page is sent.
            tracker.setCustomVar(1, "Network", network);
            tracker.setCustomVar(2, "User status", status);
            tracker.setCustomVar(3, "Discovery", mapType);
            tracker.setCustomVar(4, "Activity", currentPage);
        }
    }
}
