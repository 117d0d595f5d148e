/*
 * Wraps ViewContactActivityV2.syncProfile as a Runnable so it can be queued.
 */
package com.ff.activities;

final class ViewContactSyncTask implements Runnable {
    private ViewContactActivityV2 activity;

    ViewContactSyncTask(ViewContactActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.syncProfile();
    }
}
