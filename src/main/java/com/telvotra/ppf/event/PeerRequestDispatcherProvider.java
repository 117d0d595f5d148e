/*
 * Supplies a new PeerRequestDispatcher built on the shared ServiceRegistry dispatcher each time a
 * handler is requested.
 */
package com.telvotra.ppf.event;

import com.telvotra.ppf.peer.request.PeerRequestDispatcher;

final class PeerRequestDispatcherProvider implements ServiceProvider
{
	@Override
	public final Service2 getHandler()
    {
		return new PeerRequestDispatcher(ServiceRegistry.dispatcher);
	}
}
