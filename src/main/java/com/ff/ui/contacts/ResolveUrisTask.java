/*
 * Queued by ContactUpdater.postSync to re-resolve every cached contact's URI on the worker thread.
 */
package com.ff.ui.contacts;

final class ResolveUrisTask implements Runnable
{
    private ContactUpdater owner;

    ResolveUrisTask( ContactUpdater contactUpdater )
    {
        this.owner = contactUpdater;
    }

    public final void run()
    {
        owner.resolveUris();
    }
}
