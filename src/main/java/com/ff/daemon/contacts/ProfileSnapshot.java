/*
 * Holds a profile's last-modified time, hash code and peer location as they were when cached, and
 * these are echoed back in contact requests.
 */
package com.ff.daemon.contacts;

import com.a.location.GeoPoint2;
import com.ff.profile.Profile;

/**
 * Cached descriptor of contact version
 */
final class ProfileSnapshot {

    public final long id;
    public final int hash;
    public final GeoPoint2 key;

    public ProfileSnapshot(Profile profile) {
        id = profile.getLastModified();
        hash = profile.hashCode();
        key = profile.getPeer().getLocation();
    }
}
