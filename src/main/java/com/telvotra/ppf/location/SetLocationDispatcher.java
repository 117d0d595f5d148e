/*
 * Hands a set-location request to the module's LocationProvider state, which stores the
 * coordinates as its best fix and echoes them to subscribers.
 */
package com.telvotra.ppf.location;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class SetLocationDispatcher implements EventHandler {

	private LocationModule service;

	SetLocationDispatcher(LocationModule service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((LocationProvider) service.state).setLocation(event);
	}

}
