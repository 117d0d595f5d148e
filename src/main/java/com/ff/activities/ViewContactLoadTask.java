/*
 * Loads the contact with the activity's profileId from the application's contact storage, stores
 * it on the activity and refreshes the screen on the UI thread.
 */
package com.ff.activities;

import com.a.log.Logger;
import com.zentarel.ContactApplication;
import com.ff.profile.Profile;
import com.ff.contacts.storage.ObservableContactStorage;

import java.io.IOException;

final class ViewContactLoadTask implements Runnable {

    private ViewContactActivityV2 activity;

    ViewContactLoadTask(ViewContactActivityV2 a) {
        this.activity = a;
    }

    @Override
    public void run() {
        ObservableContactStorage contactList_ = ContactApplication.getInstance().getContactList();
        try {
            Profile contact_ = contactList_.load(activity.profileId);

            // A missing contact changes nothing, and a load error is only logged.
            if (contact_ != null) {
                activity.contact = contact_;
                ViewContactActivityV2.refreshOnUiThread(activity);
            }
        } catch (IOException e) {
            Logger.error("ViewContactActivityV2", e);
        }
    }
}
