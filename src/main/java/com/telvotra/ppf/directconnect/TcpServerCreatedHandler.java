/*
 * Forwards TCP-server-created events to the session's current DirectedMode state and passes back
 * its onTcpServerCreated boolean.
 */
package com.telvotra.ppf.directconnect;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class TcpServerCreatedHandler implements EventHandler {
	private DirectedSession session;

	TcpServerCreatedHandler(final DirectedSession session) {
		this.session = session;
	}
	
	@Override
	public final boolean handle(final Event event) {
		return ((DirectedMode)(session.getState())).onTcpServerCreated(event);
	}
}
