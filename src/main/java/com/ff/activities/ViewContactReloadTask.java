package com.ff.activities;

final class ViewContactReloadTask implements Runnable {

    private ViewContactActivityV2 activity;

    ViewContactReloadTask(ViewContactActivityV2 a) {
        this.activity = a;
    }

    @Override
    public void run() {
        // Runs refreshHeader, then populateList, in that order, as one task.
        ViewContactActivityV2.refreshHeader(activity);
        activity.populateList();
    }
}
