package com.ff.contacts.storage;

import com.ff.profile.Profile;

import java.io.IOException;

/**
 * Wraps another ProfileStorage and stamps profiles with the current time on save and update. The
 * stamp goes on a copy, so the caller's profile keeps its old lastModified value. All other calls
 * pass straight through.
 */
public final class TimestampedStorage implements ProfileStorage {
    private final ProfileStorage delegate;

    public TimestampedStorage(ProfileStorage delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean contains(String id) {
        return delegate.contains(id);
    }

    @Override
    public final String[] listAllIds() throws IOException {
        return delegate.listAllIds();
    }

    @Override
    public final void save(Profile profile) throws IOException {
        // Copying keeps the timestamp off the caller's instance; only the stored version carries
        // it.
        Profile copy = profile.copy();
        copy.setLastModified(System.currentTimeMillis());
        delegate.save(copy);
    }

    @Override
    public final String[] listIds() throws IOException {
        return delegate.listIds();
    }

    @Override
    public final String[] listIdsFor(String deviceId) throws IOException {
        return delegate.listIdsFor(deviceId);
    }

    @Override
    public final Profile load(String id) throws IOException {
        return delegate.load(id);
    }

    @Override
    public final void update(Profile profile) throws IOException {
        Profile copy = profile.copy();
        copy.setLastModified(System.currentTimeMillis());
        delegate.update(copy);
    }

    @Override
    public final void delete(String id) throws IOException {
        delegate.delete(id);
    }
}
