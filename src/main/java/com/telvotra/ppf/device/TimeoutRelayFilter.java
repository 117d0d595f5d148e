package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards timer expiries to the service's current ProxyHandler state.
 */
final class TimeoutRelayFilter implements EventHandler {

	private PPFProtocolService service;

	TimeoutRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onTimeout(event);
	}
}
