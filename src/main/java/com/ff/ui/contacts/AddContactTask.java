/*
 * Queued by ContactUpdater.postAdd; running it on the worker thread caches the profile, replacing
 * any item with its key.
 */
package com.ff.ui.contacts;

import com.ff.profile.Profile;

final class AddContactTask implements Runnable
{
    private ContactUpdater owner;
    private Profile contact;

    AddContactTask( ContactUpdater contactUpdater, Profile contact )
    {
        this.owner = contactUpdater;
        this.contact = contact;
    }

    public final void run()
    {
        owner.addContact( this.contact );
    }
}
