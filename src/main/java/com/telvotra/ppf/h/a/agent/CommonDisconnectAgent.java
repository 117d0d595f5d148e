/*
 * Keeps the session informed of connection loss without answering any request. register subscribes
 * one listener to proxy disconnection and one to the end of direct mode, and each listener passes
 * the matching connection type to the session. Nothing here sends a request or a response packet.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.proxy2.ProxyEvent;
import com.telvotra.ppf.b.d.command.ProxyOpcode;
import com.telvotra.ppf.h.agent.Agent;
import com.telvotra.ppf.session.AbstractOperation;

public final class CommonDisconnectAgent extends Agent {

	private EventHandler commonDisconnectListener = new CommonProxyDisconnectedListener(this);
	private EventHandler directStoppedListener = new CommonDirectStoppedListener(this);

	public CommonDisconnectAgent(AppId id) {
		// Built with request id -1 rather than an id from a caller.
		super(-1, id);
	}

	@Override
	public final void register(AbstractOperation session) {
		super.register(session);
		channel.subscribe(
			new EventId(
				ProxyOpcode.proxyDisconnected,
				ServiceType.PROXY
			),
			commonDisconnectListener
		);
		channel.subscribe(
				new EventId(
					ProxyEvent.DIRECT_MODE_STOPPED,
					ServiceType.PROXY
				),
				directStoppedListener
		);
	}

	@Override
	public final byte getMessageType() {
		return 61;
	}
}
