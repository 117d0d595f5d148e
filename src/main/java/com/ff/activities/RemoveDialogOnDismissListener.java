/*
 * On dismissal, removes managed dialog 3126, the one SaveDialogClickListener shows after a failed
 * save, so its next showing is rebuilt.
 */
package com.ff.activities;

import android.content.DialogInterface;

final class RemoveDialogOnDismissListener implements android.content.DialogInterface.OnDismissListener {

	public final void onDismiss(DialogInterface dialoginterface) {
		activity.removeDialog(3126);
	}

	private EditSelfContactActivity activity;

	RemoveDialogOnDismissListener(EditSelfContactActivity activity) {
		this.activity = activity;
	}
}
