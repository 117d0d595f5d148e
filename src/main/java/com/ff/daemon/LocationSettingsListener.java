/*
 * "Go to settings" on the location dialog: opens the system location-source settings and cancels
 * the dialog without setting any gate, so the dialog can appear again later.
 */
package com.ff.daemon;

import android.content.DialogInterface;
import android.content.Intent;

final class LocationSettingsListener implements DialogInterface.OnClickListener {

    private LocationNetworkDialogs owner;

    LocationSettingsListener(LocationNetworkDialogs owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        dialog.cancel();
    }
}
