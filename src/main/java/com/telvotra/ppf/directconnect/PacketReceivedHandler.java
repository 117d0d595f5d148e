/*
 * Hands received-packet events to the session's current state, which must be a DirectedMode, and
 * returns its onPacketReceived result.
 */
package com.telvotra.ppf.directconnect;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class PacketReceivedHandler implements EventHandler {
	private DirectedSession session;

	PacketReceivedHandler(final DirectedSession session) {
		this.session = session;
	}
	
	@Override
	public final boolean handle(final Event event) {
		return ((DirectedMode)(session.getState())).onPacketReceived(event);
	}
}
