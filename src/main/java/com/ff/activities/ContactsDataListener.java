/*
 * Listens for profile updates and drops the avatarLoader entry for the updated profile's id. Other
 * profile events are not overridden here.
 */
package com.ff.activities;

import com.ff.profile.Profile;
import com.ff.contacts.storage.ProfileListenerAdapter;

final class ContactsDataListener extends ProfileListenerAdapter {
    private ContactListAdapter owner;

    ContactsDataListener(ContactListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdated(Profile profile) {
        owner.avatarLoader.evict(profile.getProfileId());
    }
}
