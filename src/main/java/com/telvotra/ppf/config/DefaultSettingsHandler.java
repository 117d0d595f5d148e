package com.telvotra.ppf.config;

import com.telvotra.ppf.event.Service2;

/**
 * Default settings internal state.
 */
public final class DefaultSettingsHandler extends SettingsEventHandler {

    /**
     * Default constructor.
     * @param service reference to this owner service
     */
    public DefaultSettingsHandler(final Service2 service) {
        // Overrides nothing, so load, store, reset and query all return false in this state.
        super(service);
    }
}
