/*
 * Wraps another ProfileStorage and keeps each profile it saved, updated or loaded in a Hashtable
 * keyed by profile id, plus the array of all ids. Every write updates the map, drops the cached id
 * array and then passes the call to the delegate. Single-profile reads try the map first, while
 * listIds and listIdsFor go straight to the delegate.
 */
package com.ff.contacts.storage;

import com.ff.profile.Profile;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Keeps loaded profiles and the list of all ids in memory
 */
public final class CachingProfileStorage implements ProfileStorage {
    /**
     * Entries are removed only by delete. Hashtable rejects null keys and values, so a profile
     * whose id is null throws NullPointerException here before the delegate is reached.
     */
    private final Hashtable cache = new Hashtable();
    private final ProfileStorage delegate;
    /**
     * Null means the id list must be fetched again. The same array instance is handed to every
     * caller until the next write.
     */
    private String[] cachedIds;

    public CachingProfileStorage(final ProfileStorage delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final boolean contains(final String id) {
        // A cache hit answers true without asking the delegate, and a miss falls back to it.
        return this.cache.containsKey(id) ? true : this.delegate.contains(id);
    }

    @Override
    public final String[] listAllIds() throws IOException {
        if (this.cachedIds == null) {
            this.cachedIds = this.delegate.listAllIds();
        }
        return this.cachedIds;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void save(final Profile row) throws IOException {
        this.cache.put(row.getProfileId(), row);
        // Cleared so that the next listAllIds reloads and includes the new id.
        this.cachedIds = null;
        this.delegate.save(row);
    }

    @Override
    public final String[] listIds() throws IOException {
        return this.delegate.listIds();
    }

    @Override
    public final String[] listIdsFor(final String deviceId) throws IOException {
        return this.delegate.listIdsFor(deviceId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Profile load(final String id) throws IOException {
        final Profile result;
        // A null from the delegate is not cached, so a later load for the same id asks the
        // delegate again.
        if (this.cache.containsKey(id)) {
            result = (Profile)this.cache.get(id);
        } else {
            result = this.delegate.load(id);
            if (result != null) {
                this.cache.put(id, result);
            }
        }
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void update(final Profile row) throws IOException {
        this.cache.put(row.getProfileId(), row);
        this.cachedIds = null;
        this.delegate.update(row);
    }

    @Override
    public final void delete(final String id) throws IOException {
        // The id is removed from the map before the delegate is called, so a failing delegate
        // delete still leaves it uncached.
        this.cache.remove(id);
        this.cachedIds = null;
        this.delegate.delete(id);
    }
}
