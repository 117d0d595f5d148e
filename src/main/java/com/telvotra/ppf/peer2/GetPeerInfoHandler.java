/*
 * Passes a peer-info request event to the peer service's current state and returns that state's
 * onGetPeerInfo result unchanged.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class GetPeerInfoHandler implements EventHandler {
	private PeerService service;

	GetPeerInfoHandler(PeerService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event event) {
		return ((PeerState) service.state).onGetPeerInfo(event);
	}
}
