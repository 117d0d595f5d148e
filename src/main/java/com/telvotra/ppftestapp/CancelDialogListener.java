/*
 * Dialog click listener bound to a FileDialogHelper; its onClick returns at once, whatever button
 * index arrives.
 */
package com.telvotra.ppftestapp;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	private FileDialogHelper dialog;

	CancelDialogListener(FileDialogHelper dialog) {
		this.dialog=dialog;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
	}

}
