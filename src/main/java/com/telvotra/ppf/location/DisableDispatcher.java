/*
 * Passes a disable request to the LocationProvider held as the module's state and returns its
 * result; LocationModule registers it for REQUEST_DISABLE.
 */
package com.telvotra.ppf.location;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class DisableDispatcher implements EventHandler {

	private LocationModule service;

	DisableDispatcher(LocationModule service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((LocationProvider) service.state).disable(event);
	}

}
