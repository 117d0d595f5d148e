/*
 * Event asking the proxy to disconnect; it takes only a sender, and the session id is 0.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class DisconnectRequest extends Event {

	public DisconnectRequest(ServiceType sender) {
		super(new EventId(ProxyOpcode.disconnect, ServiceType.PROXY), sender, 0);
	}
}
