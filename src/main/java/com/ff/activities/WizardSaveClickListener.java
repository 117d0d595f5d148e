/*
 * Final wizard step: builds the profile from the wizard, saves it, stores the chosen theme and
 * saves the config. It then opens MainTabsActivity and finishes the wizard.
 */
package com.ff.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.a.log.Logger;
import com.zentarel.R;
import com.ff.profile.Profile;

import java.io.IOException;

final class WizardSaveClickListener implements View.OnClickListener {
    private WizardActivity activity;

    WizardSaveClickListener(WizardActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Profile profile = WizardActivity.buildProfile(activity);

        // Any IOException in this block aborts with a toast and keeps the wizard open. A failure
        // in saveConfig leaves the profile already saved.
        try {
            WizardActivity.saveProfile(activity, profile);
            activity.settings.setCurrentTheme(activity.theme);
            activity.application.saveConfig();
        } catch (IOException e) {
            Logger.error("WizardActivity", e);
            Toast.makeText(activity, activity.getString(R.string.error_cant_save_contact), Toast.LENGTH_LONG).show();
            return;
        }

        final Intent intent_ = new Intent(activity, MainTabsActivity.class);
        activity.startActivity(intent_);

        // finish removes the wizard, so Back from the main tabs does not return to it.
        activity.finish();
    }
}
