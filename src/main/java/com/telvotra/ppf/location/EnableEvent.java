/*
 * Carries an enable request for the location service together with the update thresholds that
 * LocationProvider.enable passes to LocationManager.requestLocationUpdates.
 */
package com.telvotra.ppf.location;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class EnableEvent extends Event {

	/**
	 * Minimum distance in meters between updates.
	 */
	private float minDistance;
	/**
	 * Minimum interval in milliseconds between updates.
	 */
	private long minTime;

	public EnableEvent(float minDistance, long minTime, ServiceType source, int sessId) {
		super(new EventId(LocationEventType.REQUEST_ENABLE, ServiceType.LOCATION), source, sessId);
		this.minDistance = minDistance;
		this.minTime = minTime;
	}

	public final float getMinDistance() {
		return minDistance;
	}

	public final long getMinTime() {
		return minTime;
	}

}
