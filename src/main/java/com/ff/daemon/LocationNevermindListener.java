/*
 * "Nevermind" on the location dialog: sets sendGate, which makes DialogShower skip the location
 * dialog while that gate stays set, then closes the dialog.
 */
package com.ff.daemon;

import android.content.DialogInterface;

final class LocationNevermindListener implements DialogInterface.OnClickListener {

    private LocationNetworkDialogs owner;

    LocationNevermindListener(LocationNetworkDialogs owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.dialogService.sendGate.set(true);
        dialog.cancel();
    }
}
