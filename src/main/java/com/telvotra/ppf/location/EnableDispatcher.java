/*
 * Passes an enable request to the module's LocationProvider state, which rejects anything that is
 * not an EnableEvent; LocationModule registers it for REQUEST_ENABLE.
 */
package com.telvotra.ppf.location;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class EnableDispatcher implements EventHandler {

	private LocationModule service;

	EnableDispatcher(LocationModule service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((LocationProvider) service.state).enable(event);
	}

}
