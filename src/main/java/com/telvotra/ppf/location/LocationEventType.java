package com.telvotra.ppf.location;

import com.telvotra.ppf.event.IdentifiedType;
import com.telvotra.ppf.event.EventKind;

/**
 * Event types of the location service.
 */
public final class LocationEventType extends IdentifiedType implements EventKind {

	/**
	 * Request to get the location data.
	 */
	public static final LocationEventType REQUEST_GET = new LocationEventType("LOCATION in event: Request to get location data.");

	/**
	 * Request to enable location receiving.
	 */
	public static final LocationEventType REQUEST_ENABLE = new LocationEventType(
			"LOCATION in event: Request to enable location receiving.");

	/**
	 * Request to disable location receiving.
	 */
	public static final LocationEventType REQUEST_DISABLE = new LocationEventType(
			"LOCATION in event: Request to disable location receiving.");

	/**
	 * Request to set custom location.
	 */
	public static final LocationEventType REQUEST_SET = new LocationEventType("LOCATION in event: Set location explicitly.");

	/**
	 * Output event that propagates the location data to the subscribers.
	 */
	public static final LocationEventType DATA_OUT = new LocationEventType("LOCATION out event: Location data for subscribers.");

	/**
	 * Start scaning.
	 */
	public static final LocationEventType START_SCAN = new LocationEventType("LOCATION out event: Start scaning.");

	/**
	 * Stop scaning.
	 */
	public static final LocationEventType STOP_SCAN = new LocationEventType("LOCATION out event: Stop scaning.");

	/**
	 * Error event produced by the service.
	 */
	public static final LocationEventType ERROR = new LocationEventType("LOCATION out event: Error in location service.");

	/**
	 * The constructor is private, so the constants above are the only location event types. All of
	 * them pass the same code to the base.
	 */
	private LocationEventType(String desc) {
		super(327680, desc);
	}
}
