/*
 * Request from the given service to start direct mode, keyed by START_DIRECT_MODE under PPF_DIRECT
 * with command id 0.
 */
package com.telvotra.ppf.proxy2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class StartDirectMode extends Event {

	public StartDirectMode(ServiceType serviceId) {
		super(new EventId(ProxyEvent.START_DIRECT_MODE,
				ServiceType.PPF_DIRECT),
				serviceId, 0, ServiceType.PPF_DIRECT);
	}
}
