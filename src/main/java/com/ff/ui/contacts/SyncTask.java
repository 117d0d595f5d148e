/*
 * Queued by ContactUpdater.start to reload all contacts on the worker thread.
 */
package com.ff.ui.contacts;

final class SyncTask implements Runnable
{
    private ContactUpdater owner;

    SyncTask( ContactUpdater contactUpdater )
    {
        this.owner = contactUpdater;
    }

    public final void run()
    {
        owner.sync();
    }
}
