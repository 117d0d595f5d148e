/*
 * Sends TCP-server-creation failures to the session's current state, cast to DirectedMode,
 * returning that state's onTcpServerCreateError result unchanged.
 */
package com.telvotra.ppf.directconnect;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class TcpServerCreateErrorHandler implements EventHandler {
	private DirectedSession session;

	TcpServerCreateErrorHandler(final DirectedSession session) {
		this.session = session;
	}
	
	@Override
	public final boolean handle(final Event event) {
		return ((DirectedMode)(session.getState())).onTcpServerCreateError(event);
	}
}
