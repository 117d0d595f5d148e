/*
 * Calls its tracker's refresh on any service state change and on changes to the self-visibility
 * option, passing null so that only actual changes are broadcast.
 */
package com.ff.utils;

import com.a.prefs.Option;
import com.a.prefs.PreferenceApplier;
import com.a.prefs.Preferences;
import com.ff.daemon.NetworkStateListener;
import com.ff.settings.CoreSettings;

final class RefreshListener implements PreferenceApplier, NetworkStateListener {

    private PresenceTracker owner;

    RefreshListener(PresenceTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged() {
        owner.refresh(null);
    }

    @Override
    public final void apply(Preferences p, Option o, String v) {
        if (o == CoreSettings.selfVisibility) {
            owner.refresh(null);
        }
    }
}
