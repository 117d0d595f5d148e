/*
 * Receives notice of a profile being added or updated, or of an id being deleted.
 */
package com.ff.contacts.storage;

import com.ff.profile.Profile;

public interface ProfileListener {
    void onAdded(Profile row);

    void onUpdated(Profile row);

    void onDeleted(String id);
}
