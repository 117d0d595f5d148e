package com.ff.activities;

import android.widget.Toast;

final class ToastRunnable implements Runnable
{

    public final void run()
    {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(activity, message, 1).show();
    }

    private String message;
    private EditSelfContactActivity activity;

    ToastRunnable(EditSelfContactActivity editselfcontactactivity, String s)
    {
        activity = editselfcontactactivity;
        message = s;
    }
}
