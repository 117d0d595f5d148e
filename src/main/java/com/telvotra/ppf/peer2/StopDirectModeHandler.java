/*
 * Tells the current PeerState that direct mode has stopped, which also empties the service's
 * direct peer collection.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class StopDirectModeHandler implements EventHandler {
	private PeerService service;

	StopDirectModeHandler(PeerService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event event) {
		return ((PeerState) service.state).onStopDirectMode();
	}
}
