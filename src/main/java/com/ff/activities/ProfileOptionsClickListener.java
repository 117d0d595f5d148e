/*
 * Handles the discovery options dialog. Choice 1 starts place selection, choice 0 clears the
 * discoveryUseLocation setting and refreshes the display, and the dialog is dismissed in every
 * case.
 */
package com.ff.activities;

import android.content.DialogInterface;

import com.ff.settings.CoreSettings;

/**
 * Profile options click listener
 */
final class ProfileOptionsClickListener implements DialogInterface.OnClickListener {

    private ProfileTabActivity activity;

    ProfileOptionsClickListener(final ProfileTabActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        if (which == 1) {
            activity.selectDiscoveryPlace();
        } else if (which == 0) {
            // The setting is written before the controller refresh and the adapter notify, so both
            // read the new value.
            activity.settings.setBoolean(CoreSettings.discoveryUseLocation, false);
            activity.profileController.refreshDiscoveryLocation();
            activity.adapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
