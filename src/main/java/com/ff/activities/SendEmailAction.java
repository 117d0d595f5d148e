package com.ff.activities;

/**
 * Viewer row action: writes an e-mail to the contact.
 */
final class SendEmailAction implements Runnable {
    private final ViewContactActivityV2 activity;

    SendEmailAction(final ViewContactActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewContactActivityV2.sendEmail(activity);
    }
}
