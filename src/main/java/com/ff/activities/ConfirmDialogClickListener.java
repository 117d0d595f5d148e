/*
 * Maps the confirm dialog's buttons to the Facebook flows of EditSelfContactActivity. The negative
 * button starts logout and the positive button requests the profile data.
 */
package com.ff.activities;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

	private EditSelfContactActivity activity;

	ConfirmDialogClickListener(EditSelfContactActivity activity) {
		this.activity = activity;
	}

	/**
	 * The annotation only silences deprecation warnings for the calls inside this method.
	 */
	@SuppressWarnings("deprecation")
	public final void onClick(DialogInterface dialoginterface, int i) {
		switch(i)
        {
        default:
            break;

        // Other buttons do nothing.
        case DialogInterface.BUTTON_NEGATIVE: 
            EditSelfContactActivity.startFacebookLogout(activity);
            break;

        case DialogInterface.BUTTON_POSITIVE: 
            EditSelfContactActivity.requestFacebookProfile(activity);
            break;
        }
	}

}
