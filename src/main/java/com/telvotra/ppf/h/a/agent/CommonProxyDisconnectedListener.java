/*
 * Forwards a proxy disconnection to the owning CommonDisconnectAgent's session as a PROXY
 * connection loss.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.ConnectionType;
import com.telvotra.ppf.b.d.command.ProxyDisconnectedEvent;

final class CommonProxyDisconnectedListener implements EventHandler {

	private CommonDisconnectAgent owner = null;

	CommonProxyDisconnectedListener(CommonDisconnectAgent owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handle(Event event) {
		boolean flag = true;
		AndroidLogger logger = AndroidLogger.getInstance();
		// This trace is written for every event, before the type check.
		logger.trace(ServiceType.APPLICATION, "Proxy disconnected: ");
		// Only a ProxyDisconnectedEvent informs the session; any other event is logged as an error
		// and returns false, and nothing here unsubscribes in either case.
		if (event instanceof ProxyDisconnectedEvent) {
			owner.session.handle(ConnectionType.PROXY);
		} else {
			flag = false;
			logger.error(ServiceType.APPLICATION, "Event in common onProxyDisconnected is not PPFDisconnectedEvent.");
		}
		return flag;
	}
}
