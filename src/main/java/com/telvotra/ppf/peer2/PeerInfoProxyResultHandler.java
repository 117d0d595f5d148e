/*
 * Delivers the proxy's received-peers-info reply to the current PeerState, which merges it into
 * the pending request for that session.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class PeerInfoProxyResultHandler implements EventHandler {
	private PeerService service;

	PeerInfoProxyResultHandler(PeerService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event event) {
		return ((PeerState) service.state).onProxyPeerInfoResult(event);
	}
}
