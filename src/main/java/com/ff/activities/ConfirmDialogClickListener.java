package com.ff.activities;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

	private EditSelfContactActivity activity;

	ConfirmDialogClickListener(EditSelfContactActivity editselfcontactactivity) {
		activity = editselfcontactactivity;
	}

	@SuppressWarnings("deprecation")
	public final void onClick(DialogInterface dialoginterface, int i) {
		switch(i)
        {
        default:
            break;

        // -2 is BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE; other values do nothing.
        case -2: 
            EditSelfContactActivity.startFacebookLogout(activity);
            break;

        case -1: 
            EditSelfContactActivity.requestFacebookProfile(activity);
            break;
        }
	}

}
