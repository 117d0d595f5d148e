/*
 * Passes each connect-failed event to whatever state the service holds at that moment, cast to
 * ProxyHandler, and returns that hook's result.
 */
package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards connect failures to the service's current ProxyHandler state.
 */
final class ConnectFailedRelayFilter implements EventHandler {

	private PPFProtocolService service;

	ConnectFailedRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onConnectFailed(event);
	}
}
