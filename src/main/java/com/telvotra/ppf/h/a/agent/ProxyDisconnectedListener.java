/*
 * Finishes a DisconnectProxyAgent: on the proxy's disconnection event it unsubscribes itself and
 * answers the owner's request with status 0.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.ResponseAppPacket;
import com.telvotra.ppf.b.d.command.ProxyOpcode;

/**
 * Waits of successful response from PPF proxy about disconnection event.
 */
final class ProxyDisconnectedListener implements EventHandler {

	private DisconnectProxyAgent owner = null;

	ProxyDisconnectedListener(DisconnectProxyAgent owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handle(Event event) {
		AndroidLogger logger = AndroidLogger.getInstance();
		// The event type and session id are not checked, so any delivered event counts as this
		// agent's disconnection and returns true.
		logger.trace(ServiceType.APPLICATION, "Proxy disconnected. Session ID: " + event.getSessionId());
		// Removing the subscription first means the agent answers once, not again on a later
		// disconnection.
		owner.channel.unsubscribe(
				new EventId(
						ProxyOpcode.proxyDisconnected,
						ServiceType.PROXY
				),
				owner.proxyDisconnectListener
		);
		owner.session.sendPacket(
				new ResponseAppPacket(
						owner.getRequestId(), 0
				)
		);
		return true;
	}
}
