/*
 * Looks up the service's state for each connection error, so a state change after registration is
 * seen, and returns the ProxyHandler hook's result.
 */
package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards connection errors to the service's current ProxyHandler state.
 */
final class ConnectionErrorRelayFilter implements EventHandler {

	private PPFProtocolService service;

	ConnectionErrorRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onConnectionError(event);
	}
}
