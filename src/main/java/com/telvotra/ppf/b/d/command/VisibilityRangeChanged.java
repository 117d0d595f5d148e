/*
 * Event reporting a new visibility range; it is the only event here built with the four-argument
 * Event constructor, passing PROXY again as the last argument.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class VisibilityRangeChanged extends Event {

	private int range;
	
	public VisibilityRangeChanged(int range, ServiceType sender) {
		super(new EventId(ProxyOpcode.visibilityRangeChanged, ServiceType.PROXY), sender, 0, ServiceType.PROXY);
		this.range = range;
	}
	
	public final int getRange() {
		return range;
	}
}
