/*
 * Passes each notification event to the session's current DirectedMode state through
 * onNotification and returns that state's boolean.
 */
package com.telvotra.ppf.directconnect;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class NotificationHandler implements EventHandler {
	private DirectedSession session;

	NotificationHandler(final DirectedSession session) {
		this.session = session;
	}
	
	@Override
	public final boolean handle(final Event event) {
		return ((DirectedMode)(session.getState())).onNotification(event);
	}
}
