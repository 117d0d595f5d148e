/*
 * Timer task that registers the profile activity's distance listener with the registry;
 * addListener also passes the current distance straight to that listener.
 */
package com.ff.activities;

import com.ff.activities.widgets.DistanceRegistry;

import java.util.TimerTask;

/**
 * Refresh task
 */
final class RefreshTask extends TimerTask {
    private ProfileTabActivity activity;
    private DistanceRegistry registry;

    RefreshTask(final ProfileTabActivity activity, final DistanceRegistry registry) {
        this.activity = activity;
        this.registry = registry;
    }

    public void run() {
        registry.addListener(activity.distanceListener);
    }
}
