/*
 * Completes a disconnect-direct request when the direct-mode-stopped event arrives. It logs the
 * session, removes its subscription under DIRECT_MODE_STOPPED and PROXY, and replies with status 0
 * for the agent's request id.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.ResponseAppPacket;
import com.telvotra.ppf.proxy2.ProxyEvent;

final class DirectModeStoppedListener implements EventHandler {
	private DisconnectDirectAgent agent;

	DirectModeStoppedListener(final DisconnectDirectAgent agent) {
		this.agent = agent;
	}

	@Override
	public final boolean handle(final Event event) {
		AndroidLogger.getInstance().trace(ServiceType.APPLICATION, "Direct mode stopped. Session ID: " + event.getSessionId());
		// Unsubscribing before replying keeps a repeated stopped event from sending a second
		// reply.
		agent.channel.unsubscribe(
				new EventId(ProxyEvent.DIRECT_MODE_STOPPED, ServiceType.PROXY),
				agent.directStoppedListener);

		ResponseAppPacket response = new ResponseAppPacket(agent.getRequestId(), 0);
		agent.session.send(response);

		return true;
	}
}
