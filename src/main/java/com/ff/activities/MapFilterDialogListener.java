/*
 * Handles the map filter choice dialog. Item 0 sets the activity's filter to 2 and item 1 sets it
 * to 7, each logging an analytics event. The filter is saved only when it actually changed, and
 * the dialog is always dismissed.
 */
package com.ff.activities;

import android.content.DialogInterface;

import com.ff.analytics.AnalyticsTracker;

final class MapFilterDialogListener implements DialogInterface.OnClickListener {
    private ContactsMapActivity activity;
    
    MapFilterDialogListener(ContactsMapActivity activity_){
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int previousFilter = activity.filter;

        // Any other which value leaves filter untouched, so nothing is saved.
        switch (which) {
            case 0: {
                activity.filter = 2;
                AnalyticsTracker.trackEvent(activity, "Filter friends");
                break;
            }
            case 1: {
                activity.filter = 7;
                AnalyticsTracker.trackEvent(activity, "Filter all");
                break;
            }
        }

        if (previousFilter != activity.filter) {
            activity.saveFilter();
        }

        dialog.dismiss();
    }
}
