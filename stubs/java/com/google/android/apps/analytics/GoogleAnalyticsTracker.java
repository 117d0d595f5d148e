package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Vector;

/**
 * Stand-in for Google Analytics for Android v1 (no registry serves that jar). It sends nothing:
 * it keeps the page views, events and custom variables it is given as pending hits, writes each to
 * the Android log (tag "GoogleAnalyticsTracker"), and on dispatch logs and drops the pending ones.
 * Only the members the app calls are here; a, b and d are the jar's minified trackPageView,
 * dispatch and stop.
 */
public final class GoogleAnalyticsTracker {
    private static final String TAG = "GoogleAnalyticsTracker";
    private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

    private final Vector<String> pending = new Vector<String>();
    private final String[] customVars = new String[5];
    private String accountId;

    private GoogleAnalyticsTracker() {
    }

    public static GoogleAnalyticsTracker getInstance() {
        return instance;
    }

    public void start(String accountId, Context context) {
        this.accountId = accountId;
        Log.i(TAG, "start " + accountId + " for " + context.getPackageName());
    }

    public boolean setCustomVar(int index, String name, String value) {
        if (index < 1 || index >= customVars.length) {
            return false;
        }
        customVars[index] = name + "=" + value;
        return true;
    }

    private void keep(String hit) {
        StringBuilder vars = new StringBuilder();
        for (int i = 1; i < customVars.length; i++) {
            if (customVars[i] != null) {
                vars.append(" [").append(i).append(' ').append(customVars[i]).append(']');
            }
        }
        String line = accountId + " " + hit + vars;
        pending.addElement(line);
        Log.i(TAG, line);
    }

    public void trackEvent(String category, String action, String label, int value) {
        keep("event " + category + " / " + action + " / " + label + " / " + value);
    }

    /** trackPageView */
    public void a(String page) {
        keep("page /" + page);
    }

    /** dispatch */
    public boolean b() {
        synchronized (pending) {
            Log.i(TAG, "dispatch of " + pending.size() + " hits (kept, not sent)");
            pending.removeAllElements();
        }
        return true;
    }

    /** stop */
    public void d() {
        Log.i(TAG, "stop " + accountId + ", " + pending.size() + " hits undispatched");
        accountId = null;
    }
}
