/*
 * On dismissal, removes the managed dialog with the stored id from MainTabsActivity. A later
 * showDialog for that id then builds the dialog anew through onCreateDialog.
 */
package com.ff.activities;

import android.content.DialogInterface;

final class DismissRemoveDialogListener implements android.content.DialogInterface.OnDismissListener {

	private MainTabsActivity activity;
    private int dialogId;

    public final void onDismiss(DialogInterface dialoginterface)
    {
        activity.removeDialog(dialogId);
    }

    DismissRemoveDialogListener(MainTabsActivity activity, int i)
    {
        this.activity = activity;
        dialogId = i;
    }
}
