/*
 * Timer task that dismisses the given dialog when the timer fires; run() executes on the Timer's
 * own thread.
 */
package com.ff.activities;

import android.app.Dialog;

import java.util.TimerTask;

final class DismissDialogTask extends TimerTask
{

    public final void run()
    {
        dialog.dismiss();
    }

    private Dialog dialog;
    private ViewContactActivityV2 activity;

    DismissDialogTask(ViewContactActivityV2 activity, Dialog dialog)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }
}
