/*
 * Posted through the dialog service's handler to show the location dialog, the network dialog or
 * both, unless the activity is finishing, the dialog is already showing, or its "Nevermind" gate
 * is set.
 */
package com.ff.daemon;

final class DialogShower implements Runnable {

	private LocationNetworkDialogs owner;
	private boolean showLocation;
	private boolean showNetwork;

	DialogShower(LocationNetworkDialogs owner, boolean showLocation, boolean showNetwork) {
		this.owner = owner;
		this.showLocation = showLocation;
		this.showNetwork = showNetwork;
	}

	@Override
	public void run() {
		if (owner.activity.isFinishing()) return;

		if (showLocation) {
			// Returning here also skips the network branch below, even when showNetwork is true.
			if (owner.locationDialog.isShowing() || owner.dialogService.sendGate.isSet()) return;
			owner.locationDialog.show();
		}

		if (showNetwork) {
			if (owner.networkDialog.isShowing() || owner.dialogService.receiveGate.isSet()) return;
			owner.networkDialog.show();
		}
	}
}
