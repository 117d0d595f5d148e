package com.telvotra.ppf.config;

import com.telvotra.ppf.config2.ConfigEventType;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.DispatchService;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * Service that, at construction, routes configuration UPDATE and QUERY events to its two
 * listeners.
 */
public abstract class ConfigModule extends DispatchService {
	protected ConfigModule(Dispatcher dispatcher, ServiceType myId) {
		super(dispatcher, myId);
		
		addHandler (new EventId(ConfigEventType.UPDATE, 
        		ServiceType.CONFIGURATION), new SettingsUListener(this));
        addHandler (new EventId(ConfigEventType.QUERY, 
        		ServiceType.CONFIGURATION), new SettingsVListener(this));
	}
	
	/**
	 * Returns the session id that ConfigHandler.requestConfig puts on its request.
	 */
	public abstract String clearHandlers(); 
}
