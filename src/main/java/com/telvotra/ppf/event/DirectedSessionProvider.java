/*
 * Supplies a new DirectedSession bound to the shared registry dispatcher on each request.
 */
package com.telvotra.ppf.event;

import com.telvotra.ppf.directconnect.DirectedSession;

final class DirectedSessionProvider implements ServiceProvider
{
	@Override
	public final Service2 getHandler() {
		return new DirectedSession(ServiceRegistry.dispatcher);
	}
}
