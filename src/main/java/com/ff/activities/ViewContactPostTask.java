/*
 * Wraps ViewContactActivityV2.postProfile as a Runnable so it can be queued.
 */
package com.ff.activities;

final class ViewContactPostTask implements Runnable {
    private ViewContactActivityV2 activity;

    ViewContactPostTask(ViewContactActivityV2 a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.postProfile();
    }
}
