/*
 * Tells the current PeerState that direct mode has started, which lets local requests answer from
 * direct peers.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class StartDirectModeHandler implements EventHandler {
	private PeerService service;

	StartDirectModeHandler(PeerService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event event) {
		return ((PeerState) service.state).onStartDirectMode();
	}
}
