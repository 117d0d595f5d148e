/*
 * Handles the channel-closed event for a channel data agent. It logs the session, removes the
 * agent's sent and send-error subscriptions, and then reports the closure to the application
 * session through the agent's sendEvent, passing the agent's request id as the event code.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.b.d.command.ProxyOpcode;

final class ChannelClosedListener implements EventHandler {
	private ChannelDataAgent agent;

	ChannelClosedListener(final ChannelDataAgent agent) {
		this.agent = agent;
	}

	@Override
	public final boolean handle(final Event event) {
		AndroidLogger logger = AndroidLogger.getInstance();
		logger.trace(ServiceType.APPLICATION, "Channel closed. Session ID: " + event.getSessionId());

		// Each unsubscribe must use the same opcode, service type and handler as the original
		// subscription, or it will not match.
		agent.channel.unsubscribe(new EventId(ProxyOpcode.dataSendViaChannel, ServiceType.PROXY), agent.sentListener);
		agent.channel.unsubscribe(new EventId(ProxyOpcode.dataSendingError, ServiceType.PROXY), agent.failedListener);

		agent.sendEvent(agent.requestId);

		return true;
	}
}
