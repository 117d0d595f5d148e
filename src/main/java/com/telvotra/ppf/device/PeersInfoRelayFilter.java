package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards peers info requests to the service's current ProxyHandler state.
 */
final class PeersInfoRelayFilter implements EventHandler {

	private PPFProtocolService service;

	PeersInfoRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onPeersInfoRequest(event);
	}
}
