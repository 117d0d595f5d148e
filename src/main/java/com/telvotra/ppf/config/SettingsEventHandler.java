package com.telvotra.ppf.config;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.State;

/**
 * Settings service state.
 */
public abstract class SettingsEventHandler extends State {
    /**
     * Default constructor
     * @param service reference to the owner service
     */
    public SettingsEventHandler(final Service2 service) {
        super(service);
    }

    /**
     * Load settings event handler.
     * @param event load settings event
     * @return true on success, false otherwise
     */
    public boolean handleLoad(final Event event) {
        // The defaults report failure, so any event a subclass does not override is treated as
        // unhandled.
        return false;
    }

    /**
     * Save settings event handler.
     * @param event save settings event
     * @return true on success, false otherwise
     */
    public boolean handleStore(final Event event) {
        return false;
    }

    /**
     * Reset settings to default event handler.
     * @param event reset event
     * @return true on success, false otherwise
     */
    public boolean handleReset(final Event event) {
        return false;
    }

    /**
     * Query settings event handler.
     * @param event query event
     * @return true on success, false otherwise
     */
    public boolean handleQuery(final Event event) {
        return false;
    }
}
