package com.ff.proximity;

import com.a.prefs.Option;
import com.a.prefs.PreferenceApplier;
import com.a.prefs.Preferences;
import com.ff.settings.CoreSettings;

/**
 * Listens for state changes.
 * 
 */
final class PpfStateListener implements PreferenceApplier {
    /**
     * Reference to a connection.
     */
    private PpfConnection ppf;

    /**
     * Constructs a config listener.
     * 
     * @param connection
     *            a reference to a connection
     */
    PpfStateListener(final PpfConnection connection) {
	this.ppf = connection;
    }

    @Override
    public final void apply(final Preferences config,
	    final Option setting, final String newValue) {
	// Only the two visibility settings trigger updateRange. It sends nothing until PPF has been
	// created by connect.
	if (setting == CoreSettings.userVisibilityDistance
		|| setting == CoreSettings.selfVisibility) {
	    this.ppf.updateRange();
	}
    }

}
