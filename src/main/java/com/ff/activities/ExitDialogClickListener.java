/*
 * Listener for the exit prompt of EditSelfContactActivity. Only the positive button acts, by
 * finishing that activity, whose reference is the only state kept.
 */
package com.ff.activities;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialoginterface, int i) {
		switch(i)
        {
        default:
            break;

        // Any other button leaves the activity open.
        case DialogInterface.BUTTON_POSITIVE: 
            activity.finish();
            break;
        }
	}

	private EditSelfContactActivity activity;

	ExitDialogClickListener(EditSelfContactActivity activity) {
		this.activity = activity;
	}
}
