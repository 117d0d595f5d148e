package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards service discovery requests to the service's current ProxyHandler state.
 */
final class ServiceDiscoveryRelayFilter implements EventHandler {

	private PPFProtocolService service;

	ServiceDiscoveryRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onServiceDiscovery(event);
	}
}
