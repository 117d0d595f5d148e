/*
 * Email step of the wizard. A null or valid trimmed address clears step2Skipped, hides the
 * keyboard and moves to the next page. An invalid address shows a toast and keeps the page.
 */
package com.ff.activities;

import android.view.View;
import android.widget.Toast;

import com.zentarel.R;
import com.ff.activities.widgets.EmailValidator;

final class WizardEmailClickListener implements View.OnClickListener {

    private WizardActivity activity;

    WizardEmailClickListener(WizardActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {

        String email_ = WizardActivity.getTrimmedText(activity.emailEdit);

        // A null result passes without validation, like a valid address.
        if (email_ == null || (email_ != null && EmailValidator.isValid(email_))) {

            activity.step2Skipped = false;

            activity.hideKeyboard();

            activity.viewAnimator.showNext();

        } else {
            Toast.makeText(activity, activity.getString(R.string.contact_validation_error_email), Toast.LENGTH_LONG).show();
        }
    }
}
