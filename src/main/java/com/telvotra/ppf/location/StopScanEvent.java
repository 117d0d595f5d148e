/*
 * Sent by LocationProvider.disable, only when stopping actually removed a listener, with the
 * disable request's session id and LOCATION as source.
 */
package com.telvotra.ppf.location;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * Instructs related services to disable info scanning.
 */
public final class StopScanEvent extends Event {

	public StopScanEvent(int sessId) {
		super(new EventId(LocationEventType.STOP_SCAN, ServiceType.LOCATION), ServiceType.LOCATION, sessId);
	}

}
