/*
 * Turns a dialog choice into work on a new PeerThread, so onClick returns as soon as the thread is
 * started.
 */
package com.telvotra.ppftestapp;

import android.content.DialogInterface;

final class DialogChoiceListener implements DialogInterface.OnClickListener {

	private SyncSessionActivity activity;

	DialogChoiceListener(SyncSessionActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		// The clicked item index arg1 goes to the thread together with this listener.
		PeerThread thread=new PeerThread(this,arg1);
		thread.start();
	}
}
