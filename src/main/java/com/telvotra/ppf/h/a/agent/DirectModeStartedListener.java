/*
 * Completes a ConnectDirectAgent request when direct mode starts. It removes both the started and
 * stopped subscriptions so neither can answer again, then sends status 0 for the request id
 * through the agent's session.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.ResponseAppPacket;
import com.telvotra.ppf.proxy2.ProxyEvent;

final class DirectModeStartedListener implements EventHandler {
	private ConnectDirectAgent agent;

	DirectModeStartedListener(final ConnectDirectAgent agent) {
		this.agent = agent;
	}

	@Override
	public final boolean handle(final Event event) {
		AndroidLogger.getInstance().trace(ServiceType.APPLICATION, "Direct mode started. Session ID: "
				+ event.getSessionId());

		// These keys must match the ones used in ConnectDirectAgent.register, including PPF_DIRECT
		// for the started event.
		agent.channel.unsubscribe(new EventId(ProxyEvent.DIRECT_MODE_STARTED,
				ServiceType.PPF_DIRECT), agent.startedListener);
		agent.channel.unsubscribe(new EventId(ProxyEvent.DIRECT_MODE_STOPPED,
				ServiceType.PROXY), agent.failedListener);

		ResponseAppPacket response =
				new ResponseAppPacket(agent.getRequestId(), 0);
		agent.session.send(response);

		return true;
	}
}
