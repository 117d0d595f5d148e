/*
 * Supplies a new ConnectionService built on the shared ServiceRegistry dispatcher each time a
 * handler is requested.
 */
package com.telvotra.ppf.event;

import com.telvotra.ppf.services.connection.ConnectionService;

final class ConnectionServiceProvider implements ServiceProvider
{
	@Override
	public final Service2 getHandler()
    {
		return new ConnectionService(ServiceRegistry.dispatcher);
	}
}
