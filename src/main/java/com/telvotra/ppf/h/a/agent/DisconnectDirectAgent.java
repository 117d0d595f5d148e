/*
 * Asks the channel to stop direct mode and waits for the proxy's stop event. register subscribes a
 * DirectModeStoppedListener to DIRECT_MODE_STOPPED and only then sends StopDirectMode. No response
 * packet is sent from this class, so the reply is left to that listener.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.proxy2.ProxyEvent;
import com.telvotra.ppf.proxy2.StopDirectMode;
import com.telvotra.ppf.h.agent.Agent;
import com.telvotra.ppf.session.AbstractOperation;

/**
 * Uses for stopping direct mode.
 */
public final class DisconnectDirectAgent extends Agent {

	EventHandler directStoppedListener = new DirectModeStoppedListener(this);

	public DisconnectDirectAgent(int requestId, AppId id) {
		super(requestId, id);
	}

	@Override
	public final void register(AbstractOperation session) {
		super.register(session);
		// Subscribing before the send keeps a stop event raised during the send from going
		// unhandled.
		channel.subscribe(
				new EventId(
						ProxyEvent.DIRECT_MODE_STOPPED,
						ServiceType.PROXY
				),
				directStoppedListener
		);
		channel.send(
				new StopDirectMode(
						ServiceType.APPLICATION
				)
		);
	}

	@Override
	public final byte getMessageType() {
		return 53;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DisconnectDirectAgent [");
		builder.append("]");
		return builder.toString();
	}
}
