/*
 * Event announcing that the proxy connection is up for a session, with PROXY as sender.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class ProxyConnectedEvent extends Event {

	public ProxyConnectedEvent(int sessionID) {
		super(new EventId(ProxyOpcode.proxyConnected, ServiceType.PROXY), ServiceType.PROXY, sessionID);
	}
}
