/*
 * Answers a get request by having the module's LocationProvider publish its current location; the
 * event's content is ignored and the result is always true.
 */
package com.telvotra.ppf.location;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class GetLocationDispatcher implements EventHandler {

	private LocationModule service;

	GetLocationDispatcher(LocationModule service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((LocationProvider) service.state).sendLocation();
	}

}
