/*
 * Forwards storage change callbacks to ContactUpdater, which queues them on its worker thread;
 * additions and updates both go through postAdd, since adding overwrites any cached item with the
 * same key.
 */
package com.ff.ui.contacts;

import com.ff.profile.Profile;
import com.ff.contacts.storage.ProfileListenerAdapter;

final class ContactListener extends ProfileListenerAdapter
{
    private ContactUpdater owner;

    ContactListener( ContactUpdater contactUpdater )
    {
        this.owner = contactUpdater;
    }

    @Override
    public final void onAdded( Profile profile )
    {
        owner.postAdd( profile );
    }

    @Override
    public final void onDeleted( String profileId )
    {
        owner.postRemove( profileId );
    }

    @Override
    public final void onUpdated( Profile profile )
    {
        owner.postAdd( profile );
    }
}
