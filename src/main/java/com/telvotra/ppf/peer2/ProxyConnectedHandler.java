/*
 * Tells the service's current PeerState that the proxy has connected and returns whether that
 * state handled it.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class ProxyConnectedHandler implements EventHandler {
	private PeerService service;

	ProxyConnectedHandler(PeerService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event event) {
		return ((PeerState) service.state).onProxyConnected();
	}
}
