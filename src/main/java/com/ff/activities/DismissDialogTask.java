package com.ff.activities;

import android.app.Dialog;

import java.util.TimerTask;

final class DismissDialogTask extends TimerTask
{

    public final void run()
    {
        // Runs on the Timer's thread, not the UI thread.
        dialog.dismiss();
    }

    private Dialog dialog;
    private ViewContactActivityV2 activity;

    DismissDialogTask(ViewContactActivityV2 viewcontactactivityv2, Dialog dialog1)
    {
        super();
        activity = viewcontactactivityv2;
        dialog = dialog1;
    }
}
