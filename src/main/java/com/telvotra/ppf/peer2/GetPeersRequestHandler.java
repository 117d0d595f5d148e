/*
 * Hands a get-peers request event to the service's current PeerState and returns whether that
 * state accepted it.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class GetPeersRequestHandler implements EventHandler {
	private PeerService service;

	GetPeersRequestHandler(PeerService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event event) {
		return ((PeerState) service.state).onGetPeers(event);
	}
}
