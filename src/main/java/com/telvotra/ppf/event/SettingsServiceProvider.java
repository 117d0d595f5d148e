/*
 * Supplies a new SettingsService bound to the shared registry dispatcher on each request.
 */
package com.telvotra.ppf.event;

import com.telvotra.ppf.config.SettingsService;

final class SettingsServiceProvider implements ServiceProvider
{
	@Override
	public final Service2 getHandler()
    {
		return new SettingsService(ServiceRegistry.dispatcher);
	}
}
