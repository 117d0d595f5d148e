/*
 * For each value received, runs a StatusIconTimerTask for it on a fresh Timer thread with no
 * delay.
 */
package com.ff.activities;

import com.ff.utils.ValueListener;

import java.util.Timer;
import java.util.TimerTask;

final class MainTabsDelayListener implements ValueListener
{

    MainTabsDelayListener(MainTabsActivity activity)
    {
        this.activity = activity;
    }

    public final void onValue(int i)
    {
        final Timer timer = new Timer();
        final TimerTask task = new StatusIconTimerTask(this, i);
        timer.schedule(new TimerTask() {
            public void run()
            {
                try
                {
                    task.run();
                }
                finally
                {
                    // Cancelling in finally ends the timer's thread after its single run, even
                    // when the task throws, so no thread lingers per value.
                    timer.cancel();
                }
            }
        }, 0L);
    }

    final MainTabsActivity activity;
}
