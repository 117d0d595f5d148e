package com.ff.activities;

/**
 * Viewer row action: opens the contact's Facebook page.
 */
final class OpenFacebookAction implements Runnable {
    private final ViewContactActivityV2 activity;

    OpenFacebookAction(final ViewContactActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewContactActivityV2.openFacebookPage(activity);
    }
}
