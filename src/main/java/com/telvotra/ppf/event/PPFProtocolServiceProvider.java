/*
 * Supplies a new PPFProtocolService bound to the shared registry dispatcher on each request.
 */
package com.telvotra.ppf.event;

import com.telvotra.ppf.device.PPFProtocolService;

final class PPFProtocolServiceProvider implements ServiceProvider{

	@Override
	public final Service2 getHandler()
    {
		return new PPFProtocolService(ServiceRegistry.dispatcher);
	}
}
