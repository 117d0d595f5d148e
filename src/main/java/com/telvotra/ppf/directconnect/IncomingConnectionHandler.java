/*
 * Forwards incoming-connection events to the session's current state, cast to DirectedMode,
 * returning whatever its onIncomingConnection reports.
 */
package com.telvotra.ppf.directconnect;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class IncomingConnectionHandler implements EventHandler {
	private DirectedSession session;

	IncomingConnectionHandler(final DirectedSession session) {
		this.session = session;
	}
	
	@Override
	public final boolean handle(final Event event) {
		return ((DirectedMode)(session.getState())).onIncomingConnection(event);
	}
}
