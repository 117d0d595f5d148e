/*
 * Sets up the configuration dispatch service: it installs its state, then binds four configuration
 * node event ids to listeners, ADD_NODE to load, MODIFY_NODE to store, QUERY_NODE to query and
 * REMOVE_NODE to reset.
 */
package com.telvotra.ppf.config;

import com.telvotra.ppf.config2.ConfigEventType;
import com.telvotra.ppf.event.DispatchService;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class SettingsService extends DispatchService {
	
	/**
	 * Default constructor.
	 * @param dispatcher reference to global event dispatcher
	 */
        public SettingsService(final Dispatcher dispatcher) {
            super(dispatcher,ServiceType.CONFIGURATION);
            // Each listener casts this state to SettingsEventHandler when an event arrives, so the
            // current state must extend it then, or handling fails with ClassCastException.
            state = new ConfigService(this);
            // add handlers
            addHandler(new EventId(ConfigEventType.ADD_NODE,
                    ServiceType.CONFIGURATION),new LoadSettingsListener(this));
            addHandler(new EventId(ConfigEventType.MODIFY_NODE,
                    ServiceType.CONFIGURATION),new StoreSettingsListener(this));
            addHandler(new EventId(ConfigEventType.QUERY_NODE,
                    ServiceType.CONFIGURATION),new QuerySettingsListener(this));
            addHandler(new EventId(ConfigEventType.REMOVE_NODE,
                    ServiceType.CONFIGURATION),new ResetSettingsListener(this));
        }
	
}
