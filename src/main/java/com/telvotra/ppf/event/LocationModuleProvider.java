/*
 * Supplies a new LocationModule bound to the shared registry dispatcher on each request.
 */
package com.telvotra.ppf.event;

import com.telvotra.ppf.location.LocationModule;

final class LocationModuleProvider implements ServiceProvider
{
	@Override
	public final Service2 getHandler()
    {
		return new LocationModule(ServiceRegistry.dispatcher);
	}
}
