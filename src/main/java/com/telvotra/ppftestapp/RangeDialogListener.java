/*
 * Ok-button handler for the visibility-range dialog: it parses the field, stores the value in the
 * activity and forwards the same value to the session, or logs the parse error instead.
 */
package com.telvotra.ppftestapp;

import android.content.DialogInterface;
import android.widget.EditText;

final class RangeDialogListener implements DialogInterface.OnClickListener {
    private SyncSessionActivity activity;

    RangeDialogListener(SyncSessionActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    private final EditText input;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String num = input.getText().toString();
        if (num != null) {
            try {
                // A failed parse, for example of "" or "1e3", skips both the field update and the
                // session call, so the two stay in step.
                Integer range = Integer.parseInt(num);
                this.activity.visibilityRange = range;
                this.activity.session.setVisibilityRange(activity.visibilityRange);
            } catch (NumberFormatException e) {
                this.activity.logger.log("Range parsing error: " + e.toString());
            }
        }
    }
}
