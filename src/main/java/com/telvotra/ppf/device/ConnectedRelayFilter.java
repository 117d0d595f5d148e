package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards TCP connected notices to the service's current ProxyHandler state.
 */
final class ConnectedRelayFilter implements EventHandler {

	private PPFProtocolService service;

	ConnectedRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onTcpConnected(event);
	}
}
