/*
 * Turns contact storage events into map tasks on the activity's taskQueue. Contacts that are shown
 * get a ContactMarkerTask, and deleted ones get a ContactsMapRefreshTask by id.
 */
package com.ff.activities;

import com.ff.profile.Profile;
import com.ff.contacts.storage.ProfileListenerAdapter;

final class ContactsMapDataListener extends ProfileListenerAdapter {

    private ContactsMapActivity activity;

    ContactsMapDataListener(ContactsMapActivity mapActivity_) {
        this.activity = mapActivity_;
    }

    @Override
    public void onAdded(Profile p_) {

        // An added contact that is not shown on the map queues nothing.
        if (activity.isShownOnMap(p_)) {
            activity.taskQueue.post(new ContactMarkerTask(activity, p_));
        }
    }

    @Override
    public void onDeleted(String contactId_) {
        activity.taskQueue.post(new ContactsMapRefreshTask(activity, contactId_));
    }

    @Override
    public void onUpdated(Profile p_) {

        // A contact that is no longer shown has its marker removed.
        if (activity.isShownOnMap(p_)) {
            activity.taskQueue.post(new ContactMarkerTask(activity, p_));
        } else {
            activity.taskQueue.post(new ContactsMapRefreshTask(activity, p_.getProfileId()));
        }
    }
}
