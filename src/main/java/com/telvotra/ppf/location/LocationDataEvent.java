/*
 * Carries a DeviceLocation out of the location service, tagged with the session id of the request
 * it answers; its type is DATA_OUT and its source is always LOCATION.
 */
package com.telvotra.ppf.location;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * This event transfers location data to all subscribers.
 */
public final class LocationDataEvent extends Event {

	private DeviceLocation location;

	public LocationDataEvent(DeviceLocation locFrame, int sessId) {
		super(new EventId(LocationEventType.DATA_OUT, ServiceType.LOCATION), ServiceType.LOCATION, sessId);
		// A null frame leaves location null, so getLocation can return null.
		if (locFrame != null) {
			location = locFrame;
		}
	}

	public final DeviceLocation getLocation() {
		return location;
	}

	/**
	 * Equality is the base Event's; the carried location takes no part in it.
	 */
	@Override
	public final boolean equals(Object obj) {
		return super.equals(obj);
	}

	@Override
	public final String toString() {
		return "LocationServiceDataEvent [devLoc=" + location + ", sessionId=" + getSessionId() + "]";
	}

}
