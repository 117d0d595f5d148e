/*
 * Event reporting that sending via a channel failed for the given session id, with PROXY_CHANNEL
 * as sender.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class ChannelSendError extends Event {

	public ChannelSendError(int sessionID) {
		super(new EventId(ProxyOpcode.dataSendingError, ServiceType.PROXY), ServiceType.PROXY_CHANNEL, sessionID);
	}
}
