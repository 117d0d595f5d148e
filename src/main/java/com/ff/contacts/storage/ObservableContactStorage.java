/*
 * Wraps a ProfileStorage, checks whether an id is present before each write and, after a write
 * succeeds, runs a callback for every registered ProfileListener. Storage methods are synchronized
 * on the instance, so a presence check and the write that follows it are not interleaved with
 * other storage calls on this object. Adding and removing listeners does not take that lock.
 */
package com.ff.contacts.storage;

import com.a.log.Logger;
import com.common.util.ErrorReporter;
import com.common.util.Callback;
import com.core.util.ListenerRegistry;
import com.ff.profile.Profile;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Profile storage that notifies registered listeners about changes
 */
public final class ObservableContactStorage implements ProfileStorage {
    private final ListenerRegistry listeners = new ListenerRegistry();
    private final ProfileStorage delegate;

    public ObservableContactStorage(final ProfileStorage base) {
        super();
        this.delegate = base;
    }

    /**
     * Iterates the listeners while holding the registry's lock, and the callbacks run on the
     * writing thread. A callback that throws stops the loop and propagates to the writer after the
     * delegate has already changed.
     */
    private void notifyListeners(final Callback callback) {
        synchronized (this.listeners) {
            final Enumeration e = this.listeners.getListeners(ProfileListener.class);
            while (e.hasMoreElements()) {
                callback.call(e.nextElement());
            }
        }
    }

    public final void addListener(final ProfileListener listener) {
        this.listeners.add(ProfileListener.class, listener);
    }

    /**
     * Chooses between update and save with contains. The monitor is reentrant, so the nested
     * synchronized calls run under the same lock.
     */
    public final synchronized void saveOrUpdate(final Profile row) throws IOException {
        ErrorReporter.checkNotNull(row, "ProfileStorage.Row");
        if (contains(row.getProfileId())) {
            update(row);
        } else {
            save(row);
        }
    }

    @Override
    public final synchronized boolean contains(final String id) {
        return this.delegate.contains(id);
    }

    @Override
    public final synchronized String[] listAllIds() throws IOException {
        return this.delegate.listAllIds();
    }

    public final void removeListener(final ProfileListener listener) {
        this.listeners.remove(ProfileListener.class, listener);
    }

    @Override
    public final synchronized void save(final Profile row) throws IOException {
        ErrorReporter.checkNotNull(row, "ProfileStorage.Row");

        // A duplicate id throws before the delegate is touched, and no listener is called.
        if (contains(row.getProfileId())) {
            throw new IOException("Row already exists");
        }

        this.delegate.save(row);
        // Listeners run only after the delegate save returns, so a failing save notifies no one.
        notifyListeners(new ProfileUpdateCallback(this, row));
    }

    @Override
    public final synchronized String[] listIds() throws IOException {
        return this.delegate.listIds();
    }

    @Override
    public final synchronized String[] listIdsFor(final String deviceId) throws IOException {
        return this.delegate.listIdsFor(deviceId);
    }

    @Override
    public final synchronized Profile load(final String id) throws IOException {
        ErrorReporter.checkNotNull(id, "Profile id");
        return this.delegate.load(id);
    }

    /**
     * Not synchronized itself: it takes a snapshot of all ids and deletes them one by one.
     * Failures are logged and skipped, and an id removed in the meantime is ignored by delete's
     * presence check.
     */
    public final void deleteAll() throws IOException {
        final String[] ids = listAllIds();
        for (int i = 0; i < ids.length; i++) {
            deleteQuietly(ids[i]);
        }
    }

    @Override
    public final synchronized void update(final Profile row) throws IOException {
        ErrorReporter.checkNotNull(row, "ProfileStorage.Row");

        // An update of an unknown id throws, leaving the delegate and the listeners untouched.
        if (contains(row.getProfileId()) == false) {
            throw new IOException("Row does not exists");
        }

        this.delegate.update(row);
        notifyListeners(new ProfileCallback(this, row));
    }

    @Override
    public final synchronized void delete(final String id) throws IOException {
        ErrorReporter.checkNotNull(id, "Profile id");

        // An unknown id does nothing, with no exception and no callbacks. A known id gets one
        // notification pass before the delegate delete and another after it.
        if (contains(id)) {
            notifyListeners(new NoOpCallback(this, id));
            this.delegate.delete(id);
            notifyListeners(new IdCallback(this, id));
        }
    }

    /**
     * Turns a null load result into an IOException that names the id.
     */
    public final Profile requireContact(final String id) throws IOException {
        final Profile result = load(id);
        if (result != null) {
            return result;
        } else {
            throw new IOException("No profile for " + id + " key");
        }
    }

    /**
     * Returns true also when the id was absent, because delete then does nothing. Only IOException
     * is caught and logged.
     */
    public final boolean deleteQuietly(final String id) {
        boolean result;
        try {
            delete(id);
            result = true;
        } catch (final IOException x) {
            Logger.error("ContactStorage", "Failed to delete row", x);
            result = false;
        }
        return result;
    }
}
