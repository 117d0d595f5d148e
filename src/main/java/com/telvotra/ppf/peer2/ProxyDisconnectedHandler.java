/*
 * Tells the service's current PeerState that the proxy has disconnected and returns whether that
 * state handled it.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class ProxyDisconnectedHandler implements EventHandler {
	private PeerService service;

	ProxyDisconnectedHandler(PeerService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event event) {
		return ((PeerState) service.state).onProxyDisconnected();
	}
}
