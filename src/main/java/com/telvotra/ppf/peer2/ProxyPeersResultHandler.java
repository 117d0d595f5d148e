/*
 * Passes the proxy's service-discovery reply to the current PeerState, which completes the
 * get-peers request stored for that session.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class ProxyPeersResultHandler implements EventHandler {
	private PeerService service;

	ProxyPeersResultHandler(PeerService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event event) {
		return ((PeerState) service.state).onProxyPeersResult(event);
	}
}
