/*
 * Wraps ViewContactActivityV2.updateHeader as a Runnable so it can be queued.
 */
package com.ff.activities;

final class ViewContactUpdateTask implements Runnable {

    private ViewContactActivityV2 activity;

    ViewContactUpdateTask(ViewContactActivityV2 a) {
        this.activity = a;
    }

    @Override
    public void run() {
        activity.updateHeader();
    }

}
