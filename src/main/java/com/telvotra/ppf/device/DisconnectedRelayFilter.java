package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards TCP disconnected notices to the service's current ProxyHandler state.
 */
final class DisconnectedRelayFilter implements EventHandler {

	private PPFProtocolService service;

	DisconnectedRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onTcpDisconnected(event);
	}
}
