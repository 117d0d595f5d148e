/*
 * Binds one contact profile to the peer that stands for it and rejects null for either. The active
 * flag starts true and is the only field that can change later.
 */
package com.ff.c.sources;

import com.ff.profile.Profile;
import com.ff.proximity.Peer;

final class ContactPeerPair {

    public final Profile contact;
    public final Peer peer;
    public boolean active;

    public ContactPeerPair( final Profile contact, final Peer peer )
    {
        if( contact == null )
        {
            throw new IllegalArgumentException( "Contact cannot be null" );
        }
        if( peer == null )
        {
            throw new IllegalArgumentException( "Peer cannot be null" );
        }
        this.contact = contact;
        this.peer = peer;
        this.active = true;
    }
}
