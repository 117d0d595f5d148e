/*
 * Completes a proxy-connect request with a no-network answer. It removes the same connected and
 * disconnected subscriptions as ProxyConnectedListener, then sends status 8, the code
 * ConnectDirectAgent sends when the network is absent.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.ResponseAppPacket;
import com.telvotra.ppf.b.d.command.ProxyOpcode;

final class ProxyConnectedNoNetworkListener implements EventHandler {
	private ProxyConnectAgent agent;

	ProxyConnectedNoNetworkListener(final ProxyConnectAgent agent) {
		this.agent = agent;
	}

	@Override
	public final boolean handle(final Event event) {
		AndroidLogger.getInstance().trace(ServiceType.APPLICATION, "Proxy connected. Session ID: " + event.getSessionId());

		agent.channel.unsubscribe(new EventId(ProxyOpcode.proxyConnected,
				ServiceType.PROXY), agent.proxyConnectedListener);
		agent.channel.unsubscribe(new EventId(ProxyOpcode.proxyDisconnected,
				ServiceType.PROXY), agent.connectResultListener);

		// Only the status differs from ProxyConnectedListener; the log text is the same.
		ResponseAppPacket response =
				new ResponseAppPacket(agent.getRequestId(), 8);
		agent.session.send(response);

		return true;
	}
}
