package com.ff.proximity;

import com.a.prefs.Option;
import com.a.prefs.PreferenceApplier;
import com.a.prefs.Preferences;
import com.ff.settings.CoreSettings;

/**
 * Listens for state changes.
 * 
 */
final class SocketStateListener implements PreferenceApplier {
    /**
     * Reference to a connection.
     */
    private SocketConnection connection;

    /**
     * Constructs a config listener.
     * 
     * @param connection
     *            a reference to a connection
     */
    SocketStateListener(final SocketConnection connection) {
	this.connection = connection;
    }

    @Override
    public final void apply(final Preferences config,
	    final Option setting, final String newValue) {
	// Only the two visibility settings change the range sent to the server; other settings are
	// ignored. refreshRange logs I/O errors instead of throwing them.
	if (setting == CoreSettings.userVisibilityDistance
		|| setting == CoreSettings.selfVisibility) {
	    this.connection.refreshRange();
	}
    }

}
