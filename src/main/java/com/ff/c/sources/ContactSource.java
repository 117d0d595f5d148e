/*
 * Supplies the contact profiles that are currently available, as an array.
 */
package com.ff.c.sources;

import com.ff.profile.Profile;

public interface ContactSource {
    public Profile[] getContacts();
}
