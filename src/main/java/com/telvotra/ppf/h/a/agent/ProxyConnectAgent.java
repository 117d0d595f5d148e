/*
 * Connects to the proxy or reports that no network is available. register decides from the
 * channel: a ProxyService channel goes ahead only when its network is connected, and any other
 * channel always goes ahead. Going ahead subscribes listeners for both the connected and the
 * disconnected events and sends a ConnectRequest; otherwise status 8 is returned at once.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.ResponseAppPacket;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.b.d.command.ConnectRequest;
import com.telvotra.ppf.b.d.command.ProxyOpcode;
import com.telvotra.ppf.proxy3.ProxyService;
import com.telvotra.ppf.h.agent.Agent;
import com.telvotra.ppf.session.AbstractOperation;

/**
 * Uses for connection to PPF proxy.
 */
public final class ProxyConnectAgent extends Agent {
	
	EventHandler proxyConnectedListener = new ProxyConnectedListener(this);
	EventHandler connectResultListener = new ProxyConnectedNoNetworkListener(this);
	
	public ProxyConnectAgent(int requestId, AppId id) {
		super(requestId, id);
	}

	@Override
	public final void register(AbstractOperation session) {
		super.register(session);
		boolean connectionOperation = false;
		// Example: a ProxyService with no network leaves the flag false, so the else branch below
		// replies without subscribing or sending.
		if (channel instanceof ProxyService) {
			if (channel.isNetworkConnected()) {
				connectionOperation = true;
			}
		} else {
			connectionOperation = true;
		}
		if (connectionOperation) {
			// Both outcomes are subscribed before the request so that either answer from the proxy
			// finds a listener.
			channel.subscribe(
				new EventId(
					ProxyOpcode.proxyConnected,
					ServiceType.PROXY
				),
				proxyConnectedListener
			);
			channel.subscribe(
				new EventId(
					ProxyOpcode.proxyDisconnected,
					ServiceType.PROXY
				),
				connectResultListener
			);
			channel.send(new ConnectRequest(
				ServiceType.APPLICATION,
				requestId
				)
			);
		} else {
			AndroidLogger.getInstance().error(ServiceType.APPLICATION, "NET Network is absent. NoNetwork message sent.");
			session.sendPacket(
					new ResponseAppPacket(
							getRequestId(),
							8
					)
				);
		}
	}

	@Override
	public final byte getMessageType() {
		return 50;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ProxyConnectAgent [");
		builder.append("]");
		return builder.toString();
	}
}
