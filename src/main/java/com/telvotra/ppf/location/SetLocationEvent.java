/*
 * Carries user-supplied coordinates to the location service; the session id is fixed at 0, so the
 * data event LocationProvider sends back also has session 0.
 */
package com.telvotra.ppf.location;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * Instructs the location service to use the user-provided coordinates.
 */
public final class SetLocationEvent extends Event {

	private DeviceLocation location;

	public SetLocationEvent(DeviceLocation devLoc, ServiceType source) {
		super(new EventId(LocationEventType.REQUEST_SET, ServiceType.LOCATION), source, 0);
		location = devLoc;
	}

	public final DeviceLocation getLocation() {
		return location;
	}

}
