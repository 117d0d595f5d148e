/*
 * Makes cancelling the licence dialog, such as with Back, behave like a click on the activity's
 * disagreeListener, passed as BUTTON_POSITIVE.
 */
package com.ff.activities;

import android.content.DialogInterface;

final class LicenseCancelListener implements DialogInterface.OnCancelListener {
    private CheckLicenseActivity activity;

    LicenseCancelListener(CheckLicenseActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.disagreeListener.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);
    }
}
