/*
 * Request from the given service to stop direct mode, keyed by STOP_DIRECT_MODE under PPF_DIRECT
 * with command id 0.
 */
package com.telvotra.ppf.proxy2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class StopDirectMode extends Event {

	public StopDirectMode(ServiceType serviceId) {
		super(new EventId(ProxyEvent.STOP_DIRECT_MODE,
				ServiceType.PPF_DIRECT),
				serviceId, 0, ServiceType.PPF_DIRECT);
	}
}
