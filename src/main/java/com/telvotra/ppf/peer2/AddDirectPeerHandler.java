/*
 * Routes a local sign-on event to the peer service's current state, which decides whether to
 * record the direct peer.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class AddDirectPeerHandler implements EventHandler {
	private PeerService service;

	AddDirectPeerHandler(PeerService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event event) {
		return ((PeerState) service.state).onAddDirectPeer(event);
	}
}
