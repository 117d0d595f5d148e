package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards location-based peer lookups to the service's current ProxyHandler state.
 */
final class ServiceLocationRelayFilter implements EventHandler {

	private PPFProtocolService service;

	ServiceLocationRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onServiceLocation(event);
	}
}
