/*
 * Completes a proxy-connect request on the proxy-connected event. It removes both the connected
 * and disconnected subscriptions so no second reply is sent, then answers the request id with
 * status 0 through the agent's session.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.ResponseAppPacket;
import com.telvotra.ppf.b.d.command.ProxyOpcode;

final class ProxyConnectedListener implements EventHandler {
	private ProxyConnectAgent agent;

	ProxyConnectedListener(final ProxyConnectAgent agent) {
		this.agent = agent;
	}

	@Override
	public final boolean handle(final Event event) {
		AndroidLogger logger = AndroidLogger.getInstance();
		logger.trace(ServiceType.APPLICATION, "Proxy connected. Session ID: " + event.getSessionId());

		// Both keys are under PROXY and must match the original subscriptions exactly, handler
		// included, to be removed.
		agent.channel.unsubscribe(new EventId(ProxyOpcode.proxyConnected,
				ServiceType.PROXY), agent.proxyConnectedListener);
		agent.channel.unsubscribe(new EventId(ProxyOpcode.proxyDisconnected,
				ServiceType.PROXY), agent.connectResultListener);

		ResponseAppPacket response =
				new ResponseAppPacket(agent.getRequestId(), 0);
		agent.session.send(response);

		return true;
	}

}
