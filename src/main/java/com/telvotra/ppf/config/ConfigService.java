/*
 * Top-level state of the configuration service that swaps the owning service's state. onStart
 * installs an XmlNodeHandler, whose constructor loads the settings document, and onStop installs a
 * DefaultSettingsHandler. Each then sends STARTED or STOPPED under the configuration service type.
 */
package com.telvotra.ppf.config;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceEvent;
import com.telvotra.ppf.event.ServiceType;

public final class ConfigService extends SettingsEventHandler {
	
	public ConfigService(Service2 handler) {
		super(handler);
	}
	
	@Override
	public final boolean onStart(Event event) {
		// The new state is already in place when STARTED is sent.
		handler.setState(new XmlNodeHandler(handler));
		handler.send(new Event(new EventId(ServiceEvent.STARTED,
                ServiceType.SYSTEM),
                ServiceType.CONFIGURATION, 0));
		
		AndroidLogger.getInstance().trace(ServiceType.CONFIGURATION, "Configuration service started.");
		
        return true;
	}

	@Override
	public final boolean onStop(Event event) {
		handler.setState(new DefaultSettingsHandler(handler));
		handler.send(new Event(new EventId(ServiceEvent.STOPPED,
                ServiceType.SYSTEM),
                ServiceType.CONFIGURATION, 0));
		
		AndroidLogger.getInstance().trace(ServiceType.CONFIGURATION, "Configuration service stopped.");
		
        return true;			
	}
}
