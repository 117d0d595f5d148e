/*
 * DispatchService uses this for RELEASE; it does nothing and reports the event unhandled.
 */
package com.telvotra.ppf.event;

final class DropHandler implements EventHandler {
	private DispatchService service;
	DropHandler(DispatchService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event ev) {
		return false;
	}
}
