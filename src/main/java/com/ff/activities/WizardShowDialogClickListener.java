/*
 * Shows the wizard dialog with id 234789, which the activity's onCreateDialog must be able to
 * build.
 */
package com.ff.activities;

import android.view.View;

final class WizardShowDialogClickListener implements View.OnClickListener {

    private WizardActivity activity;

    WizardShowDialogClickListener(WizardActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(234789);
    }
}
