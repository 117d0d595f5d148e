package com.telvotra.ppf.device;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Forwards app list changes to the service's current ProxyHandler state.
 */
final class AppListRelayFilter implements EventHandler {

	private PPFProtocolService service;

	AppListRelayFilter(PPFProtocolService service) {
		this.service = service;
	}

	@Override
	public final boolean handle(Event event) {
		return ((ProxyHandler) service.getState()).onAppListChanged(event);
	}
}
