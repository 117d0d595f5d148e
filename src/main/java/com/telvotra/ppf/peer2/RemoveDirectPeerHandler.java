/*
 * Routes a local sign-off event to the current PeerState, which removes the direct peer named in
 * it.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class RemoveDirectPeerHandler implements EventHandler {
	private PeerService service;

	RemoveDirectPeerHandler(PeerService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event event) {
		return ((PeerState) service.state).onRemoveDirectPeer(event);
	}
}
