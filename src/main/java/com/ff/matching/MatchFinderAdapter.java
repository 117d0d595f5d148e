/*
 * Adapts MatchFinder to RawContactLookup: a found match gives a one-element array and no match
 * gives an empty one.
 */
package com.ff.matching;

import android.net.Uri;

import com.ff.profile.Profile;

/**
 * {@link RawContactLookup} implementation that uses
 * {@link MatchFinder} to lookup contact
 */
public final class MatchFinderAdapter implements RawContactLookup {

    private final MatchFinder finder;

    public MatchFinderAdapter(MatchFinder finder) {
        this.finder = finder;
    }

    @Override
    public final long[] lookup(Profile profile) {
        Uri uri = finder.find(profile);
        // The element is the constant 1 rather than a contact id, so only the array's length
        // carries meaning.
        long contactId = uri == null ? -1L : 1L;
        return contactId == -1L ? new long[0] : new long[]{contactId};
    }
}
