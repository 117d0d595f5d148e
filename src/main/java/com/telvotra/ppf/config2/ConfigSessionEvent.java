package com.telvotra.ppf.config2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * An event type that contains status and session id for a configuration session, 
 * i.e. implements a response to a client of a Configuration Service.
 */

public final class ConfigSessionEvent extends Event {
	
	private int code; //Event code.

	public ConfigSessionEvent(int statusCode, int sessionId, ServiceType destination) {
		// The four-argument Event constructor sets a destination, so the dispatcher gives this
		// response only to that service and never to subscribers.
		super(new EventId(ConfigEventType.OPERATION_RESPONSE_CODE, ServiceType.CONFIGURATION), ServiceType.CONFIGURATION, sessionId, destination);
		code = statusCode;
	}
	
	public final int getCode() {
		return code;
	}
}
