/*
 * Passes a DESTROY event to the service's current state, which must already be set.
 */
package com.telvotra.ppf.event;

final class DestroyHandler implements EventHandler {
	private DispatchService service;
	DestroyHandler(DispatchService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event ev) {
		return service.state.onDestroy(ev);
	}
}
