/*
 * Handles the profile status dialog. Choices 0 to 2 store that same number as the self-visibility
 * setting and refresh the shown status, and choice 3 hands off to the controller's extra status
 * option.
 */
package com.ff.activities;

import android.content.DialogInterface;

/**
 * Profile dialog click listener
 */
final class ProfileDialogClickListener implements DialogInterface.OnClickListener {

    private ProfileTabActivity activity;

    ProfileDialogClickListener(final ProfileTabActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // The dialog position is stored unchanged as the visibility value, and refreshStatus must
        // follow so the screen matches the stored setting; any other position does nothing.
        switch (which) {
            case 0:
                activity.settings.setSelfVisibility(0);
                activity.profileController.refreshStatus();
                break;
            case 1:
                activity.settings.setSelfVisibility(1);
                activity.profileController.refreshStatus();
                break;
            case 2:
                activity.settings.setSelfVisibility(2);
                activity.profileController.refreshStatus();
                break;
            case 3:
                activity.profileController.handleExtraStatusOption();
                break;
        }
    }
}
