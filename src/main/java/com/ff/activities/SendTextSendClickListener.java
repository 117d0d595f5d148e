/*
 * Send button handler that hands off to the activity's sendAndFinish.
 */
package com.ff.activities;

import android.view.View;

final class SendTextSendClickListener implements View.OnClickListener {
    private SendTextMessageActivity activity;

    SendTextSendClickListener(SendTextMessageActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v_) {
        activity.sendAndFinish();
    }

}
