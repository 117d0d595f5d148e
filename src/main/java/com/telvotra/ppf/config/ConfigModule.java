package com.telvotra.ppf.config;

import com.telvotra.ppf.config2.ConfigEventType;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.DispatchService;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * Service that, at construction, routes configuration results and response codes to its two
 * listeners.
 */
public abstract class ConfigModule extends DispatchService {
	protected ConfigModule(Dispatcher dispatcher, ServiceType myId) {
		super(dispatcher, myId);
		
		addHandler (new EventId(ConfigEventType.QUERY_RESULT, 
        		ServiceType.CONFIGURATION), new ApplyConfigListener(this));
        addHandler (new EventId(ConfigEventType.OPERATION_RESPONSE_CODE, 
        		ServiceType.CONFIGURATION), new ReportErrorListener(this));
	}
	
	/**
	 * Returns the path of the node that ConfigHandler.onStart requests.
	 */
	public abstract String getServiceName(); 
}
