/*
 * Stores a confirmed file transfer as the sync activity's current client, on a thread of its own.
 * It reaches the activity through the listener that started it and that listener's
 * TransferCallbacks owner.
 */
package com.telvotra.ppftestapp;

import com.telvotra.ppf.session.FileTransfer;

/**
 * 
 * If we select option "OK", apply transfer 
 *
 */
final class ApplyTransferThread extends Thread {
	
	private final FileTransfer transfer;
	private ConfirmTransferListener owner;

	ApplyTransferThread(ConfirmTransferListener owner,FileTransfer transfer) {
		super();
		this.owner=owner;
		this.transfer=transfer;
	}

	@Override
	public final void run() {
		// Locks the activity object, the same monitor TransferCallbacks.onRequestDetails holds
		// when it writes client, so the two writes never interleave.
		synchronized(owner.owner.activity) {
			owner.owner.activity.client=this.transfer;
		}
	}
}
