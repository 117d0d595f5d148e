/*
 * Wraps another ProfileStorage and passes every call through to it. Writes (save and update) are
 * refused with an IOException unless the daemonStartRequired setting is true. Reads, listings and
 * delete are never gated.
 */
package com.ff.contacts.storage;

import com.common.util.ErrorReporter;
import com.ff.settings.CoreSettings;
import com.ff.profile.Profile;

import java.io.IOException;

public final class GatedProfileStorage implements ProfileStorage {
    private final ProfileStorage delegate;
    private final CoreSettings config;

    public GatedProfileStorage(ProfileStorage delegate, CoreSettings config) {
        ErrorReporter.checkNotNull(delegate, "Storage");
        ErrorReporter.checkNotNull(config, "Config");

        this.delegate = delegate;
        this.config = config;
    }

    /**
     * The setting is read on each call, so a change to the configuration takes effect on the next
     * write without rebuilding this wrapper.
     */
    private void checkNotBlocked() throws IOException {
        if (!config.getBoolean(CoreSettings.daemonStartRequired))
            throw new IOException("Storage is blocked to avoid "
                    + "Bug #1596 and resist old deprecated daemon architecture");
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
        checkNotBlocked();
        delegate.save(profile);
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
        checkNotBlocked();
        delegate.update(profile);
    }

    @Override
    public final void delete(String id) throws IOException {
        delegate.delete(id);
    }
}
