/*
 * Event asking the proxy to connect, carrying the caller's sender type and session id.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class ConnectRequest extends Event {

	public ConnectRequest(ServiceType sender, int sessionID) {
		super(new EventId(ProxyOpcode.connect, ServiceType.PROXY), sender, sessionID);
	}
}
