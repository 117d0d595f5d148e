/*
 * Timer task that carries a fixed status from MainTabsDelayListener to the UI thread. There,
 * MainTabsStatusIconTask reads owner and status to update the tab icon.
 */
package com.ff.activities;

import java.util.TimerTask;

final class StatusIconTimerTask extends TimerTask {

    final MainTabsDelayListener owner;
    final int status;

    StatusIconTimerTask(MainTabsDelayListener mainTabsDelayListener, int status) {
        owner = mainTabsDelayListener;
        this.status = status;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new MainTabsStatusIconTask(this));
    }

}
