/*
 * DispatchService uses this for INIT; it does nothing and returns false.
 */
package com.telvotra.ppf.event;

final class SkipHandler implements EventHandler {
	private DispatchService service;
	SkipHandler(DispatchService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event ev) {
		return false;
	}
}
