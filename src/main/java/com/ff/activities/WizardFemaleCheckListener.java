/*
 * Switches the wizard to theme 1 when the female option becomes checked; unchecking it does
 * nothing.
 */
package com.ff.activities;

import android.widget.CompoundButton;

final class WizardFemaleCheckListener implements CompoundButton.OnCheckedChangeListener {

    private WizardActivity activity;

    WizardFemaleCheckListener(WizardActivity a) {
        this.activity = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            WizardActivity.changeTheme(activity, 1);
        }
    }
}
