package com.ff.activities;

import com.ff.utils.ValueListener;

import java.util.Timer;

final class MainTabsDelayListener implements ValueListener
{

    MainTabsDelayListener(MainTabsActivity maintabsactivity)
    {
        activity = maintabsactivity;
    }

    /**
     * Uses a new Timer per value with no delay. Each Timer runs the task on its own thread.
     */
    public final void onValue(int i)
    {
        (new Timer()).schedule(new StatusIconTimerTask(this, i), 0L);
    }

    final MainTabsActivity activity;
}
