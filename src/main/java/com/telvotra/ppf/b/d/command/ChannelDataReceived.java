/*
 * Event reporting bytes that arrived over a channel, with the source device and peer app id they
 * came from.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class ChannelDataReceived extends Event {

	private byte[] data;
	private DeviceId source;
	private AppId peer;
	
	public ChannelDataReceived(DeviceId source, AppId peer, byte[] data) {
		// The sender is fixed to PROXY_CHANNEL and the session id to 0, so this event is not tied
		// to any request.
		super(new EventId(ProxyOpcode.datReceivedViaChannel, ServiceType.PROXY), ServiceType.PROXY_CHANNEL, 0);
		this.data = data;
		this.source = source;
		this.peer = peer;
	}

	public final byte[] getData() {
		return data;
	}

	public final DeviceId getSource() {
		return source;
	}

	public final AppId getPeer() {
		return peer;
	}
}
