/*
 * Adapts a Callback to a listener by passing it the profile it was created with, as an update.
 */
package com.ff.contacts.storage;

import com.common.util.Callback;
import com.ff.profile.Profile;

final class ProfileCallback implements Callback {
    private Profile profile;
    private ObservableContactStorage owner;

    ProfileCallback(ObservableContactStorage owner, Profile profile) {
        this.owner = owner;
        this.profile = profile;
    }

    /**
     * The element must be a ProfileListener; anything else fails the cast with a
     * ClassCastException.
     */
    @Override
    final public void call(Object element) {
        ((ProfileListener) element).onUpdated(profile);
    }
}
