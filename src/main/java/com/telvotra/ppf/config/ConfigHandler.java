/*
 * Start-up state for a configuration-driven service. onStart asks for the configuration node whose
 * path the owning ConfigModule supplies, and the answer becomes a system event for the same
 * service id. applyConfig passes the returned DOM node to applyNode and reports STARTED, or
 * START_ERROR if applyNode throws. reportError logs the session's code and reports START_ERROR.
 */
package com.telvotra.ppf.config;

import com.telvotra.ppf.config2.ConfigRequestEvent;
import com.telvotra.ppf.config2.ConfigResultEvent;
import com.telvotra.ppf.config2.ConfigSessionEvent;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceEvent;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.event.State;

import org.w3c.dom.Node;

public class ConfigHandler extends State {

	public ConfigHandler(Service2 handler) {
		super(handler);
	}

	/**
	 * Does nothing by default, so without an override any received node yields STARTED; an
	 * exception thrown here becomes START_ERROR instead.
	 */
	protected void applyNode(Node node) {}

	@Override
	final public boolean onStart(Event event) {
		// The handler must be a ConfigModule; the path it returns names the node to request.
		String path = ((ConfigModule)handler).getServiceName();
		handler.send(new ConfigRequestEvent(path, handler.getServiceId()));			
		
        return true;
	}

	final public boolean applyConfig(Event event) {
        final ConfigResultEvent repEvent = (ConfigResultEvent)event;
        
        try {
	        applyNode(repEvent.getNode());
        }
        catch (Exception e) {
        	AndroidLogger.getInstance().error(handler.getServiceId(), "Config error: " + e);
        	handler.send(new Event(new EventId(ServiceEvent.START_ERROR,
                    ServiceType.SYSTEM),
                    handler.getServiceId(), 0));
        	// Returning here keeps STARTED from also being sent after a failed apply.
        	return true;
        }
        
        handler.send(new Event(new EventId(ServiceEvent.STARTED,
                ServiceType.SYSTEM),
                handler.getServiceId(), 0));
        
        return true;
	}

	final public boolean reportError(Event event) {		
		ConfigSessionEvent sesEvent = (ConfigSessionEvent)event;
		AndroidLogger.getInstance().error(handler.getServiceId(), "Config error: " + sesEvent.getCode());
		
        handler.send(new Event(new EventId(ServiceEvent.START_ERROR,
                ServiceType.SYSTEM),
                handler.getServiceId(), 0));
        
        return true;
	}
}
