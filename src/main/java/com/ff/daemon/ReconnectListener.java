/*
 * Network dialog's "Reconnect" button: calls requestSend on the daemon. It calls no cancel itself
 * and sets no gate.
 */
package com.ff.daemon;

import android.content.DialogInterface;

final class ReconnectListener implements DialogInterface.OnClickListener {

    private LocationNetworkDialogs owner;

    ReconnectListener(LocationNetworkDialogs owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.dialogService.daemon.requestSend();
    }
}
