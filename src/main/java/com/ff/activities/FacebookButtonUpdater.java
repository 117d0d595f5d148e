/*
 * Runnable that relabels the Facebook share button with the contact's current Facebook
 * description, reaching both the view and the contact through the listener's activity.
 */
package com.ff.activities;

import android.widget.Button;

import com.zentarel.R;

/**
 * Button updater
 */
final class FacebookButtonUpdater implements Runnable {
    private FacebookIdRequestListener listener;

    FacebookButtonUpdater(final FacebookIdRequestListener listener) {
        this.listener = listener;
    }

    public void run() {
        final Button button = (Button) listener.activity.findViewById(R.id.buttonShareFacebook);
        button.setText(listener.activity.contact.getFacebookDescription());
    }
}
