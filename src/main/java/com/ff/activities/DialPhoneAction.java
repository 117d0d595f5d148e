package com.ff.activities;

/**
 * Viewer row action: dials the contact's mobile number.
 */
final class DialPhoneAction implements Runnable {
    private final ViewContactActivityV2 activity;

    DialPhoneAction(final ViewContactActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewContactActivityV2.dialPhone(activity);
    }
}
