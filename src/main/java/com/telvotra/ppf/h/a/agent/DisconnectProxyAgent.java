/*
 * Disconnects from the proxy in two steps. register subscribes a ProxyDisconnectedListener to the
 * proxyDisconnected event and then sends a DisconnectRequest. That listener later unsubscribes
 * itself and answers the session with status 0 under this agent's request id.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.b.d.command.DisconnectRequest;
import com.telvotra.ppf.b.d.command.ProxyOpcode;
import com.telvotra.ppf.h.agent.Agent;
import com.telvotra.ppf.session.AbstractOperation;

/**
 * Uses for disconnection from PPF proxy.
 */
public final class DisconnectProxyAgent extends Agent {

	EventHandler proxyDisconnectListener = new ProxyDisconnectedListener(this);

	public DisconnectProxyAgent(int requestId, AppId id) {
		super(requestId, id);
	}

	@Override
	public final void register(AbstractOperation session) {
		super.register(session);
		// The subscription is in place before the request is sent, so a quick disconnection event
		// still finds a listener.
		channel.subscribe(
				new EventId(
						ProxyOpcode.proxyDisconnected,
						ServiceType.PROXY
				),
				proxyDisconnectListener
		);
		channel.send(new DisconnectRequest(
				ServiceType.APPLICATION
			)
		);
	}

	@Override
	public final byte getMessageType() {
		return 52;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DisconnectProxyAgent [");
		builder.append("]");
		return builder.toString();
	}
}
