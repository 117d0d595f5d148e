package com.ff.matching;

import com.ff.profile.Profile;

/**
 * Looks up local contacts matching a profile
 */
public interface RawContactLookup {

    /**
     * Returns ids of local contacts matching the profile. An empty array means no match, which
     * SelfContactSender treats as "not a possible friend".
     */
    public long[] lookup(Profile profile);
}
