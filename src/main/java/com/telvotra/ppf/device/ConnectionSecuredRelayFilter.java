package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards connection secured notices to the service's current ProxyHandler state.
 */
final class ConnectionSecuredRelayFilter implements EventHandler {

	private PPFProtocolService service;

	ConnectionSecuredRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onConnectionSecured(event);
	}
}
