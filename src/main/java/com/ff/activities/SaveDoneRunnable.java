/*
 * Closes dialog 5, starts the Facebook logout, then starts the import with the stored avatar URL
 * and bitmap.
 */
package com.ff.activities;

final class SaveDoneRunnable implements Runnable
{

    public final void run()
    {
        activity.dismissDialog(5);
        EditSelfContactActivity.startFacebookLogout(activity);
        EditSelfContactActivity.startFacebookImport(activity, activity.avatarUrl, activity.avatarBitmap);
        // The fields are cleared only after startFacebookImport has received their values. Once
        // recycled, the bitmap's pixels cannot be drawn again.
        activity.avatarUrl = null;
        activity.avatarBitmap.recycle();
        activity.avatarBitmap = null;
    }

    private EditSelfContactActivity activity;

    SaveDoneRunnable(EditSelfContactActivity activity)
    {
        this.activity = activity;
    }
}
