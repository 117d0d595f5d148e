/*
 * "Go to settings" on the network dialog: opens the system wireless settings and cancels the
 * dialog passed at construction. LocationNetworkDialogs passes the same network dialog the button
 * sits on, so both refer to one dialog.
 */
package com.ff.daemon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

final class NetworkSettingsListener implements DialogInterface.OnClickListener {

    private LocationNetworkDialogs owner;
    private AlertDialog dialog;

    NetworkSettingsListener(LocationNetworkDialogs owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        this.dialog.cancel();
    }
}
