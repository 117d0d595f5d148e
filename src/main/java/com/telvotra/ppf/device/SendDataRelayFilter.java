package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards channel data for peers to the service's current ProxyHandler state.
 */
final class SendDataRelayFilter implements EventHandler {

	private PPFProtocolService service;

	SendDataRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onSendData(event);
	}
}
