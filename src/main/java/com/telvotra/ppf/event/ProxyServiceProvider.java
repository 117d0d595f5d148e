/*
 * Supplies a new ProxyService bound to the shared registry dispatcher per request.
 */
package com.telvotra.ppf.event;

import com.telvotra.ppf.proxy3.ProxyService;

final class ProxyServiceProvider implements ServiceProvider
{
	@Override
	public final Service2 getHandler()
    {
		return new ProxyService(ServiceRegistry.dispatcher);
	}
}
