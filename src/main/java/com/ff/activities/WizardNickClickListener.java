/*
 * Nickname step of the wizard. A null or blank trimmed nickname shows a validation toast and keeps
 * the page. Any other value hides the keyboard and moves to the next page.
 */
package com.ff.activities;

import android.view.View;
import android.widget.Toast;

import com.zentarel.R;

final class WizardNickClickListener implements View.OnClickListener {

    private WizardActivity activity;

    WizardNickClickListener(WizardActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {

        String nick_ = WizardActivity.getTrimmedText(activity.nickEdit);

        if (nick_ == null || nick_.trim().length() == 0) {
            Toast.makeText(activity, activity.getString(R.string.contact_validation_error_nick), Toast.LENGTH_LONG).show();
        } else {
            activity.hideKeyboard();
            activity.viewAnimator.showNext();
        }
    }
}
