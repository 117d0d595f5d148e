/*
 * Handles a channel error for a channel data agent. It logs at error level and drops the same two
 * subscriptions the closed handler drops. It then answers the request with a plain response packet
 * carrying status 2, not an event.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.ResponseAppPacket;
import com.telvotra.ppf.b.d.command.ProxyOpcode;

final class ChannelErrorListener implements EventHandler {
	private ChannelDataAgent agent;

	ChannelErrorListener(final ChannelDataAgent agent) {
		this.agent = agent;
	}

	@Override
	public final boolean handle(final Event event) {
		AndroidLogger logger = AndroidLogger.getInstance();

		logger.error(ServiceType.APPLICATION, "Channel error. Session ID: "
				+ event.getSessionId());
		agent.channel.unsubscribe(new EventId(ProxyOpcode.dataSendViaChannel,
				ServiceType.PROXY), agent.sentListener);
		agent.channel.unsubscribe(new EventId(ProxyOpcode.dataSendingError,
				ServiceType.PROXY), agent.failedListener);

		// Unlike the closed case, the result goes out as a ResponseAppPacket keyed by the request
		// id, so the application gets a reply to its request rather than an event.
		ResponseAppPacket response = new ResponseAppPacket(agent.requestId,
				2);
		agent.session.send(response);

		return true;
	}
}
