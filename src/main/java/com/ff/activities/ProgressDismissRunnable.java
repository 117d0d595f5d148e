/*
 * Closes the progress dialog after a Facebook id request. If the activity was logging out, it
 * clears that flag and starts Facebook authorization; otherwise it shows another dialog.
 */
package com.ff.activities;

/**
 * Dismisses the progress dialog after a Facebook id request
 */
final class ProgressDismissRunnable implements Runnable {
    private FacebookIdRequestListener listener;

    ProgressDismissRunnable(final FacebookIdRequestListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.activity.dismissDialog(4);
        if (listener.activity.loggingOut) {
            listener.activity.loggingOut = false;
            EditSelfContactActivity.authorizeFacebook(listener.activity);
        } else {
            listener.activity.showDialog(2);
        }
    }
}
