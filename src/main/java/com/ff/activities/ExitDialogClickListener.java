package com.ff.activities;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialoginterface, int i) {
		switch(i)
        {
        default:
            break;

        // -1 is DialogInterface.BUTTON_POSITIVE; any other button leaves the activity open.
        case -1: 
            activity.finish();
            break;
        }
	}

	private EditSelfContactActivity activity;

	ExitDialogClickListener(EditSelfContactActivity editselfcontactactivity) {
		activity = editselfcontactactivity;
	}
}
