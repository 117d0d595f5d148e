/*
 * Dialog click handler that finishes CheckLicenseActivity whichever button was pressed.
 */
package com.ff.activities;

import android.content.DialogInterface;

final class LicenseExitDialogListener implements DialogInterface.OnClickListener {
    private CheckLicenseActivity activity;

    LicenseExitDialogListener(CheckLicenseActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.finish();
    }
}
