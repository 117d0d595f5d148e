/*
 * Supplies a new ConnectionManager bound to the shared registry dispatcher on each request.
 */
package com.telvotra.ppf.event;

import com.telvotra.ppf.packet.ConnectionManager;

final class ConnectionManagerProvider implements ServiceProvider
{
	@Override
	public final Service2 getHandler()
    {
		return new ConnectionManager(ServiceRegistry.dispatcher);
	}
}
