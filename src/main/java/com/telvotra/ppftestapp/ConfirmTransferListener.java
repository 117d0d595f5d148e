package com.telvotra.ppftestapp;

import android.content.DialogInterface;

import com.telvotra.ppf.session.FileTransfer;

/**
 * On the positive button, starts an ApplyTransferThread that applies
 * the transfer to the client object of our activity.
 * 
 *
 */
final class ConfirmTransferListener implements DialogInterface.OnClickListener {
	
	final TransferCallbacks owner;
	
	private final FileTransfer transfer;

	ConfirmTransferListener(TransferCallbacks owner, FileTransfer transfer) {
		super();
		this.owner=owner;
		this.transfer=transfer;
	}

	/**
	 * Only the positive button acts, and it applies the transfer on a new thread, not in the
	 * dialog callback. Other buttons leave the transfer unapplied.
	 */
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		switch (arg1) {
		case DialogInterface.BUTTON_POSITIVE:
			new ApplyTransferThread(this,transfer).start();
			break;
		}
	}
}
