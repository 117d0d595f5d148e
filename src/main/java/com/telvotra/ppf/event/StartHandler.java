/*
 * Passes START to the service's current state, which by default sends a STARTED notice.
 */
package com.telvotra.ppf.event;

final class StartHandler implements EventHandler {
	private DispatchService service;
	StartHandler(DispatchService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event ev) {
		return service.state.onStart(ev);
	}
}
