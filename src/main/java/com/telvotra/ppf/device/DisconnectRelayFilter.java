package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards proxy disconnect requests to the service's current ProxyHandler state.
 */
class DisconnectRelayFilter implements EventHandler {

	private PPFProtocolService service;

	DisconnectRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onDisconnectRequest(event);
	}
}
