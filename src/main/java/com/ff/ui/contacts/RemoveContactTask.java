/*
 * Queued by ContactUpdater.postRemove; when run on the worker thread it removes the stored key
 * from the cache.
 */
package com.ff.ui.contacts;

final class RemoveContactTask implements Runnable
{
    private ContactUpdater owner;
    private String key;

    RemoveContactTask( ContactUpdater contactUpdater, String key )
    {
        this.owner = contactUpdater;
        this.key = key;
    }

    public final void run()
    {
        owner.removeContact( this.key );
    }
}
