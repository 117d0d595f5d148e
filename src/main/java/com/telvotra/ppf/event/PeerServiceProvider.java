/*
 * Supplies a new peer2 PeerService bound to the shared registry dispatcher.
 */
package com.telvotra.ppf.event;

import com.telvotra.ppf.peer2.PeerService;

final class PeerServiceProvider implements ServiceProvider
{
	@Override
	public final Service2 getHandler()
    {
		return new PeerService(ServiceRegistry.dispatcher);
	}
}
