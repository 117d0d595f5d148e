package com.telvotra.ppf.location;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * This event instructs related services to enable scanning.
 */
public final class StartScanEvent extends Event {

	/**
	 * Source and target are both LOCATION. The session id is the one from the enable request.
	 */
	public StartScanEvent(int sessId) {
		super(new EventId(LocationEventType.START_SCAN, ServiceType.LOCATION), ServiceType.LOCATION, sessId);
	}

}
