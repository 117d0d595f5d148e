package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards visibility range changes to the service's current ProxyHandler state.
 */
final class VisibilityRangeRelayFilter implements EventHandler {

	private PPFProtocolService service;

	VisibilityRangeRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onVisibilityRangeChanged(event);
	}
}
