/*
 * Switches the wizard to theme 0 when the male option becomes checked; unchecking it does nothing.
 */
package com.ff.activities;

import android.widget.CompoundButton;

final class WizardMaleCheckListener implements CompoundButton.OnCheckedChangeListener {

    private WizardActivity activity;

    WizardMaleCheckListener(WizardActivity a) {
        this.activity = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            WizardActivity.changeTheme(activity, 0);
        }
    }
}
