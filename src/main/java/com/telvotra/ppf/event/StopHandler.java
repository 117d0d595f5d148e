/*
 * Passes STOP to the service's current state, which by default sends a STOPPED notice.
 */
package com.telvotra.ppf.event;

final class StopHandler implements EventHandler {
	private DispatchService service;
	StopHandler(DispatchService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event ev) {
		return service.state.onStop(ev);
	}
}
