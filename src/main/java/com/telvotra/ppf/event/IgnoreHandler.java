/*
 * DispatchService uses this for CREATE; it does nothing and returns false.
 */
package com.telvotra.ppf.event;

final class IgnoreHandler implements EventHandler {
	private DispatchService service;
	IgnoreHandler(DispatchService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event ev) {
		return false;
	}
}
