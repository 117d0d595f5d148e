package com.ff.activities;

/**
 * Viewer row action: writes an SMS to the contact's mobile number.
 */
final class SendSmsAction implements Runnable {
    private final ViewContactActivityV2 activity;

    SendSmsAction(final ViewContactActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewContactActivityV2.sendSms(activity);
    }
}
