/*
 * Routes each app-list-changed event to the session's current state, which must be a DirectedMode,
 * and returns that state's onAppListChanged result unchanged.
 */
package com.telvotra.ppf.directconnect;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class AppListChangedHandler implements EventHandler {
	private DirectedSession session;

	AppListChangedHandler(final DirectedSession session) {
		this.session = session;
	}
	
	@Override
	public final boolean handle(final Event event) {
		return ((DirectedMode)(session.getState())).onAppListChanged(event);
	}
}
