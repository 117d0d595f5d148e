/*
 * Location dialog's "Re-detect" button: makes the same requestSend call as the network dialog's
 * Reconnect button, and sets no gate.
 */
package com.ff.daemon;

import android.content.DialogInterface;

final class RedetectListener implements DialogInterface.OnClickListener {

    private LocationNetworkDialogs owner;

    RedetectListener(LocationNetworkDialogs owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.dialogService.daemon.requestSend();
    }
}
