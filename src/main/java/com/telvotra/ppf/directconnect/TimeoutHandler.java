/*
 * Delivers timer events to the session's current state, cast to DirectedMode, and returns whatever
 * its onTimeout reports.
 */
package com.telvotra.ppf.directconnect;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class TimeoutHandler implements EventHandler {
	private DirectedSession session;

	TimeoutHandler(final DirectedSession session) {
		this.session = session;
	}
	
	@Override
	public final boolean handle(final Event event) {
		return ((DirectedMode)(session.getState())).onTimeout(event);
	}
}
