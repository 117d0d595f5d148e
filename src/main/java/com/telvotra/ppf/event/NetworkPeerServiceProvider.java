/*
 * Supplies a new peer3 PeerService bound to the shared registry dispatcher per request.
 */
package com.telvotra.ppf.event;

import com.telvotra.ppf.peer3.PeerService;

final class NetworkPeerServiceProvider implements ServiceProvider
{
	@Override
	public final Service2 getHandler()
    {
		return new PeerService(ServiceRegistry.dispatcher);
	}
}
