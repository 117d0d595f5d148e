/*
 * Handles the save prompt by item index. Item 0 saves, then finishes on success or shows dialog
 * 3126 on failure, leaving the user in the editor. Item 1 finishes without saving.
 */
package com.ff.activities;

import android.content.DialogInterface;

final class SaveDialogClickListener implements DialogInterface.OnClickListener {

	private EditSelfContactActivity activity;

	SaveDialogClickListener(EditSelfContactActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		switch(i)
        {
        default:
            break;

        case 0:
            if(activity.saveContact())
                activity.finish();
            else
                activity.showDialog(3126);
            break;

        case 1:
            activity.finish();
            break;
        }
		
	}

}
