/*
 * Event announcing that the proxy connection went down for a session, with PROXY as sender.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class ProxyDisconnectedEvent extends Event {

	public ProxyDisconnectedEvent(int sessionID) {
		super(new EventId(ProxyOpcode.proxyDisconnected, ServiceType.PROXY), ServiceType.PROXY, sessionID);
	}
}
