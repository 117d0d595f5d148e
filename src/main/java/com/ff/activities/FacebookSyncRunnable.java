/*
 * Makes two calls on the activity's facebookSession, the second with the application context, then
 * dismisses dialog 6.
 */
package com.ff.activities;

import com.facebook.android.h;

final class FacebookSyncRunnable implements Runnable
{

    public final void run()
    {
        try
        {
            activity.facebookSession.a(activity);
            h.a(activity.facebookSession, activity.getApplicationContext());
        }
        // Failures are ignored; the progress dialog is dismissed either way.
        catch(Exception exception) { }
        finally
        {
            // This sits in finally, so dialog 6 closes even when either call throws.
            activity.dismissDialog(6);
        }
    }

    private EditSelfContactActivity activity;

    FacebookSyncRunnable(EditSelfContactActivity activity)
    {
        this.activity = activity;
    }
}
