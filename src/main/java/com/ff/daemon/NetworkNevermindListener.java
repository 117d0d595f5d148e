/*
 * "Nevermind" on the network dialog: sets receiveGate, which makes DialogShower skip the network
 * dialog while that gate stays set, then closes the dialog.
 */
package com.ff.daemon;

import android.content.DialogInterface;

final class NetworkNevermindListener implements DialogInterface.OnClickListener {

    private LocationNetworkDialogs owner;

    NetworkNevermindListener(LocationNetworkDialogs owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.dialogService.receiveGate.set(true);
        dialog.cancel();
    }
}
