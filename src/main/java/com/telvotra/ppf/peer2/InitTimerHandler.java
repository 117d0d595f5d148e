/*
 * Sends timer expiry events to the current state's onInitTimer, which evicts timed-out remote
 * peers when the timer id is 1.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class InitTimerHandler implements EventHandler {
	private PeerService service;

	InitTimerHandler(PeerService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event event) {
		return ((PeerState) service.state).onInitTimer(event);
	}
}
