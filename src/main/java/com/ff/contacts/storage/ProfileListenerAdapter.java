/*
 * Subclasses extend this and override only the events they handle, and every other event does
 * nothing.
 */
package com.ff.contacts.storage;

import com.ff.profile.Profile;

/**
 * Listener with empty implementations of all callbacks
 */
public class ProfileListenerAdapter implements ProfileListener {
    @Override
    public void onAdded(final Profile row) {
    }

    @Override
    public void onUpdated(final Profile row) {
    }

    @Override
    public void onDeleted(final String dId) {
    }
}
