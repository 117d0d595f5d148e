package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards network-disabled notices from the connection service, which abort a live connection, to the service's current ProxyHandler state.
 */
final class NetworkDisabledRelayFilter implements EventHandler {

	private PPFProtocolService service;

	NetworkDisabledRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onDisconnectRequest(event);
	}
}
