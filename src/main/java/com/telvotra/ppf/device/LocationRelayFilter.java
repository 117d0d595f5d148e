/*
 * Hands each location event to the service's current state, which must be a ProxyHandler, and
 * returns what its location hook returns.
 */
package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards location data to the service's current ProxyHandler state.
 */
final class LocationRelayFilter implements EventHandler {

	private PPFProtocolService service;

	LocationRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onLocationData(event);
	}
}
