/*
 * Ok-button handler for the search-distance dialog: it parses the text field as an int and stores
 * it in the activity's searchDistance, or logs the parse error instead.
 */
package com.telvotra.ppftestapp;

import android.content.DialogInterface;
import android.widget.EditText;

final class DistanceDialogListener implements DialogInterface.OnClickListener {

    private SyncSessionActivity activity;
    

    DistanceDialogListener(SyncSessionActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    private final EditText input;
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String num = input.getText().toString();
        if (num != null) {
            try {
                // Text such as "abc", "" or "3000000000" makes parseInt throw, so searchDistance
                // keeps its old value; "-5" is accepted as it stands.
                Integer dist = Integer.parseInt(num);
                this.activity.searchDistance = dist;
            } catch (NumberFormatException e) {
                this.activity.logger.log("Distance parsing error: " + e.toString());
            }
        }
    }
}
