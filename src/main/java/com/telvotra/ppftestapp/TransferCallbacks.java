/*
 * Logs every file transfer event to the platform logger and the sync activity's log view, and
 * records the active transfer in activity.client. onRequestDetails here and ApplyTransferThread
 * both write client while holding the activity's monitor.
 */
package com.telvotra.ppftestapp;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.session.FileTransfer;
import com.telvotra.ppf.session.FileTransferListener;
import com.telvotra.ppf.transfer.types.ApplicationResponse;
import com.telvotra.ppf.transfer.types.TransferError;
import com.telvotra.ppf.transfer.types.TransferState;

/**
 * Provides callbacks for file transfer events
 * 
 *
 */
public final class TransferCallbacks implements FileTransferListener {

	/**
	 * Read by ApplyTransferThread through ConfirmTransferListener.owner.
	 */
	SyncSessionActivity activity;

	TransferCallbacks(SyncSessionActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public final void onReady() {
		// onReady logs "completed", while the error code is reported separately by onCompletion.
		AndroidLogger.getInstance().info(ServiceType.APPLICATION, "File transfer completed");
		activity.runOnUiThread(new TextAppender(activity.logView,"File transfer completed"));
	}
	
	@Override
	public final void onRequest(FileTransfer transfer) {
		AndroidLogger.getInstance().info(ServiceType.APPLICATION,transfer.toString());
		// Builds a ConfirmTransferListener for this transfer, with this object as its owner.
		new ConfirmTransferListener(this,transfer);
	}
	
	@Override
	public final void onRequestDetails(FileTransfer transfer, 
	                             ApplicationResponse response) {
		AndroidLogger.getInstance().info(ServiceType.APPLICATION, "File transfer answer: "+response);
		activity.runOnUiThread(new TextAppender(activity.logView,"File transfer answer: "+response));
		// Uses the same lock as ApplyTransferThread, so the two assignments to client do not
		// interleave.
		synchronized(activity) {
			activity.client=transfer;
		}
	}
	
	@Override
	public final void onInfo(TransferState state, int arg0) {
		AndroidLogger.getInstance().info(ServiceType.APPLICATION, "File transfer state changes: "+state+" "+arg0);
		// arg0 is printed as-is after the state.
		activity.runOnUiThread(new TextAppender(activity.logView,"File transfer state changes: "+state+" "+arg0));
	}
	
	@Override
	public final void onCompletion(TransferError error) {
		AndroidLogger.getInstance().info(ServiceType.APPLICATION, "File transfer error: "+error);
		activity.runOnUiThread(new TextAppender(activity.logView,"File transfer error: "+error));
	}
}
