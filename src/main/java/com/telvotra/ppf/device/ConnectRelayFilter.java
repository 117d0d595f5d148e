package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards proxy connect requests to the service's current ProxyHandler state.
 */
final class ConnectRelayFilter implements EventHandler {

	private PPFProtocolService service;

	ConnectRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onConnectRequest(event);
	}
}
