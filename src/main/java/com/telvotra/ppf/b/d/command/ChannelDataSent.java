/*
 * Event reporting that data was sent via a channel for the given session id, with PROXY_CHANNEL as
 * sender.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class ChannelDataSent extends Event {

	public ChannelDataSent(int sessionID) {
		super(new EventId(ProxyOpcode.dataSendViaChannel, ServiceType.PROXY), ServiceType.PROXY_CHANNEL, sessionID);
	}
}
