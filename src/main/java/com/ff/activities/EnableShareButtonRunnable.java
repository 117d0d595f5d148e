/*
 * Re-enables the Facebook share button of EditSelfContactActivity. The view must exist in the
 * current layout, or findViewById returns null.
 */
package com.ff.activities;

import android.widget.Button;

import com.zentarel.R;

final class EnableShareButtonRunnable implements Runnable
{

    public final void run()
    {
        ((Button)activity.findViewById(R.id.buttonShareFacebook)).setEnabled(true);
    }

    private EditSelfContactActivity activity;

    EnableShareButtonRunnable(EditSelfContactActivity activity)
    {
        this.activity = activity;
    }
}
