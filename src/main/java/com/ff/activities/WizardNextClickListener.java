/*
 * Skip button of the email step: sets step2Skipped to true, unlike the email button, then hides
 * the keyboard and advances.
 */
package com.ff.activities;

import android.view.View;

final class WizardNextClickListener implements View.OnClickListener {
    private WizardActivity activity;

    WizardNextClickListener(WizardActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.step2Skipped = true;
        activity.hideKeyboard();
        activity.viewAnimator.showNext();
    }
}
