/*
 * Supplies a new TimeoutService bound to the shared registry dispatcher on each request.
 */
package com.telvotra.ppf.event;

import com.telvotra.ppf.timer.TimeoutService;

final class TimeoutServiceProvider implements ServiceProvider{

	@Override
	public final Service2 getHandler()
    {
		return new TimeoutService(ServiceRegistry.dispatcher);
	}

}
