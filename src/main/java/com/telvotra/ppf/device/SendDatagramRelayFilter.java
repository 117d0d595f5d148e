package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards datagrams for peers to the service's current ProxyHandler state.
 */
final class SendDatagramRelayFilter implements EventHandler {

	private PPFProtocolService service;

	SendDatagramRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onSendDatagram(event);
	}
}
