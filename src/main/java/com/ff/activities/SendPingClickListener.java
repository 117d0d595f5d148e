/*
 * Click listener for the contact viewer's header button; it passes the click to
 * ViewContactActivityV2.openSendMessage with its activity.
 */
package com.ff.activities;

import android.view.View;

/**
 * Header button: opens a message to the contact.
 */
final class SendPingClickListener implements View.OnClickListener {
    private final ViewContactActivityV2 activity;

    SendPingClickListener(final ViewContactActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        ViewContactActivityV2.openSendMessage(activity);
    }
}
