/*
 * Positive-button handler of the licence dialog. It stores the acceptance mark through
 * licenseChecker before calling launchNextScreen, so the mark is written before the next screen
 * starts.
 */
package com.ff.activities;

import android.content.DialogInterface;

final class LicenseAcceptDialogListener implements DialogInterface.OnClickListener {
    private CheckLicenseActivity activity;

    LicenseAcceptDialogListener(CheckLicenseActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.licenseChecker.acceptEula();
        activity.launchNextScreen();
    }
}
