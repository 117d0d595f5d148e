package com.ff.ui.contacts;

import android.content.Context;
import android.net.Uri;

import com.core.concurrent.TaskQueue;
import com.common.util.FacebookPermissionChecker;
import com.a.log.Logger;
import com.ff.matching.MatchFinder;
import com.ff.profile.Profile;
import com.ff.contacts.storage.ObservableContactStorage;
import com.ff.contacts.storage.ProfileListenerAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The ContactUpdater loads contact data from an ObservableContactStorage and caches it. Loading
 * and updates run on a separate background thread. All changes are stored to the cache, and the
 * listener is notified when that happens.
 * <p/>
 * Usually, this class is used like this:
 * <ol>
 * <li>Create a new ContactUpdater and point it to an ObservableContactStorage</li>
 * <li>Register a change listener</li>
 * <li>Either call start() for background loading or sync() for immediate loading</li>
 * <li>On change notifications, get the updated data by calling snapshot()</li>
 * <li>Call stop() to stop receiving updates in background</li>
 * </ol>
 */
public final class ContactUpdater
{
    private final TaskQueue worker;
    private final ObservableContactStorage store;
    private final ProfileListenerAdapter observer;
    private final MatchFinder uriResolver;

    /**
     * Maps a contact key to its ContactItem. This map and staleKeys are only touched while holding
     * this object's lock.
     */
    private final HashMap itemsByKey;
    private final HashSet staleKeys;

    private UpdateListener listener;
    /**
     * Depth of nested batches. While it is above zero, notifications are deferred to the outermost
     * endBatch().
     */
    private final AtomicInteger busyCount;
    private boolean notifyPending;

    /**
     * Creates a new ContactUpdater that loads it's data from the given data source.
     */
    public ContactUpdater( Context context, ObservableContactStorage store )
    {
        this.worker = new TaskQueue( 64, "Background contact updater" );
        this.itemsByKey = new HashMap();
        this.staleKeys = new HashSet();
        this.busyCount = new AtomicInteger();
        this.observer = new ContactListener( this );
        this.store = store;
        this.uriResolver = new MatchFinder( context );
    }

    /**
     * Clearing the stale mark keeps removeStale() from dropping the item. The listener is notified
     * only for a new key or a changed hash.
     */
    private synchronized void putItem( ContactItem item )
    {
        staleKeys.remove( item.key );
        ContactItem old = (ContactItem) itemsByKey.put( item.key, item );

        //keep the original timestamp of contacts that are already known
        if( old != null )
        {
            item.updatedAt = old.updatedAt;
        }

        if( old == null || old.hashCode() != item.hashCode() )
        {
            scheduleNotify();
        }
    }

    /**
     * Returns an empty array if the listing fails. sync() then treats every cached contact as
     * stale and removes it.
     */
    private static String[] loadKeys( ObservableContactStorage store )
    {
        //load IDs of all profiles
        String[] keys;
        try
        {
            keys = store.listAllIds();
        }
        catch( IOException e )
        {
            Logger.error( "ContactItemCollection", e );
            keys = new String[0];
        }
        return keys;
    }

    private Uri buildUri( ContactItem item )
    {
        return uriResolver.findMatch( item.key, item.phone, item.email );
    }

    /**
     * Resolves the URI of every cached item while holding the lock. The listener is notified at
     * most once, and only if some URI changed.
     */
    final synchronized void resolveUris()
    {
        boolean notify = false;

        for( Object obj : itemsByKey.values() )
        {
            ContactItem item = (ContactItem) obj;
            Uri uri = buildUri( item );
            notify |= FacebookPermissionChecker.hasChanged( uri, item.uri );
            item.uri = uri;
        }

        if( notify )
        {
            scheduleNotify();
        }
    }

    private synchronized void markAllStale()
    {
        //simply mark all entries as stale. Update functions will mark them as good one by one.
        staleKeys.addAll( itemsByKey.keySet() );
    }

    /**
     * Wrapped in a batch so that removing many contacts produces a single notification.
     */
    private synchronized void removeStale()
    {
        beginBatch();
        try
        {
            for( Object key : staleKeys )
            {
                removeContact( (String) key );
            }
            staleKeys.clear();
        }
        finally
        {
            endBatch();
        }
    }

    private void notifyListener()
    {
        if( listener != null )
        {
            listener.onChanged();
        }
    }

    private void beginBatch()
    {
        busyCount.getAndIncrement();
    }

    /**
     * Only the outermost endBatch() fires a notification that was deferred.
     */
    private void endBatch()
    {
        //notify the listener if all batches have been processed
        int n = busyCount.decrementAndGet();
        if( n == 0 && notifyPending )
        {
            notifyListener();
            notifyPending = false;
        }
    }

    /**
     * Inside a batch this only records that a notification is owed.
     */
    private void scheduleNotify()
    {
        if( busyCount.get() > 0 )
        {
            //batch not finished. Remember that a update is pending.
            notifyPending = true;
        }
        else
        {
            notifyListener();
            notifyPending = false;
        }
    }

    /**
     * Starts this ContactUpdater and automatically receive updates in a background thread.
     */
    public final void start()
    {
        //initiate a sync
        SyncTask syncTask = new SyncTask( this );
        // Posted before the listener is registered, so the initial sync runs ahead of any add or
        // remove task from the store.
        worker.post( syncTask );

        //start listening for changes and updates
        store.addListener( observer );

        //start the background thread
        worker.start();
    }

    /**
     * Adds the given contact to the cache. If a contact with the same key does already exist, it's
     * data is overwritten.
     */
    public final void addContact( Profile contact )
    {
        // The URI is resolved before putItem() so that the hash comparison sees the new URI.
        ContactItem item = new ContactItem( contact );
        item.uri = buildUri( item );
        putItem( item );
    }

    /**
     * Specifies the UpdateListener that gets notified about cache changes.
     */
    public final void setListener( UpdateListener listener )
    {
        this.listener = listener;
    }

    public final synchronized void removeContact( String key )
    {
        if( itemsByKey.remove( key ) != null )
        {
            scheduleNotify();
        }
    }

    /**
     * Stops listening for changes and quits the background thread.
     */
    public final void stop()
    {
        // The listener is removed first so that store events stop posting tasks to a worker that
        // is quitting.
        store.removeListener( observer );
        worker.shutdown( true );
    }

    /**
     * Adds the given contact on the background thread.
     */
    public final void postAdd( Profile contact )
    {
        AddContactTask addTask = new AddContactTask( this, contact );
        worker.post( addTask );
    }

    public final void postRemove( String key )
    {
        RemoveContactTask removeTask = new RemoveContactTask( this, key );
        worker.post( removeTask );
    }

    /**
     * Re-resolves the URIs of all cached contacts on the background thread.
     */
    public final void postSync()
    {
        ResolveUrisTask task = new ResolveUrisTask( this );
        worker.post( task );
    }

    /**
     * The outer batch covers both loading and removeStale(), so a whole sync notifies at most
     * once.
     */
    public final synchronized void sync()
    {
        beginBatch();
        try
        {
            markAllStale();

            //load all profiles from the data source
            ObservableContactStorage localStore = store;

            beginBatch();
            try
            {
                String[] allKeys = loadKeys( localStore );
                for( String key : allKeys )
                {
                    try
                    {
                        // A null profile is skipped. Its key stays stale and the cached item is
                        // removed below.
                        Profile user = localStore.load( key );
                        if( user != null )
                        {
                            addContact( user );
                        }
                    }
                    catch( IOException e )
                    {
                        // A failed load leaves that key stale, so its cached item is removed too.
                        Logger.error( "ContactItemCollection", e );
                    }
                }
            }
            finally
            {
                endBatch();
            }
            removeStale();
        }
        finally
        {
            endBatch();
        }
    }

    /**
     * Returns a snapshot of the current ContactUpdater's data. The items are copies. The array can
     * be sorted and modified in place.
     */
    public final synchronized ContactItem[] snapshot()
    {
        // Clones let callers sort or modify the array without touching the cache.
        ContactItem[] items = new ContactItem[itemsByKey.size()];
        int i = 0;
        for( Iterator iterator = itemsByKey.values().iterator(); iterator.hasNext(); )
        {
            ContactItem item = (ContactItem) iterator.next();
            items[i++] = item.clone();
        }
        return items;
    }
}
