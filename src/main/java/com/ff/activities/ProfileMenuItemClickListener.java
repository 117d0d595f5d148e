/*
 * Maps taps on the profile menu list to actions. Row 0 opens the self-contact editor, rows 1 and 3
 * ask the parent activity to show a dialog, and any other row does nothing.
 */
package com.ff.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Profile menu item click listener
 */
final class ProfileMenuItemClickListener implements AdapterView.OnItemClickListener {

    private ProfileTabActivity activity;

    ProfileMenuItemClickListener(final ProfileTabActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        switch (i) {
            case 0:
                activity.startActivity(new Intent(activity, EditSelfContactActivity.class));
                break;
            case 1:
                // Shown through getParent, so the dialog belongs to the enclosing activity.
                activity.getParent().showDialog(11237);
                break;
            case 3:
                activity.getParent().showDialog(71247);
                break;
        }
    }
}
