/*
 * Relays each received-packet event to the ProxyHandler that is the service's state at that time
 * and returns its answer unchanged.
 */
package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards received packets to the service's current ProxyHandler state.
 */
final class PacketReceivedRelayFilter implements EventHandler {

	private PPFProtocolService service;

	PacketReceivedRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onPacketReceived(event);
	}
}
