package com.telvotra.ppf.location;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * Informs the location service to stop transfering location data.
 */
public final class DisableEvent extends Event {

	public DisableEvent(ServiceType source, int sessId) {
		super(new EventId(LocationEventType.REQUEST_DISABLE, ServiceType.LOCATION), source, sessId);
	}
}
