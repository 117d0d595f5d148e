/*
 * Wraps ViewContactActivityV2.refresh as a Runnable so it can be queued.
 */
package com.ff.activities;

final class ViewContactRefreshTask implements Runnable {
    private ViewContactActivityV2 activity;

    ViewContactRefreshTask(ViewContactActivityV2 a) {
        this.activity = a;
    }

    @Override
    public void run() {
        activity.refresh();
    }
}
