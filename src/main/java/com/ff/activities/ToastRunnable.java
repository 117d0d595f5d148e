/*
 * Shows the stored message as a long toast over EditSelfContactActivity. Toasts need a thread with
 * a Looper, usually the UI thread.
 */
package com.ff.activities;

import android.widget.Toast;

final class ToastRunnable implements Runnable
{

    public final void run()
    {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    private String message;
    private EditSelfContactActivity activity;

    ToastRunnable(EditSelfContactActivity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }
}
