/*
 * Event asking the proxy to send a datagram to a destination device and peer app. Unlike
 * SendDataRequest it takes no session id and uses 0, and its constructor takes data before peer.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class SendDatagramRequest extends Event {

	private DeviceId destination;
	private byte[] data;
	private AppId peer;
	
	public SendDatagramRequest(DeviceId destination, byte[] data, AppId peer, ServiceType sender) {
		super(new EventId(ProxyOpcode.sendDatagram, ServiceType.PROXY), sender, 0);
		this.destination = destination;
		this.data = data;
		this.peer = peer;
	}

	public final DeviceId getDestination() {
		return destination;
	}

	public final byte[] getData() {
		return data;
	}

	public final AppId getPeer() {
		return peer;
	}
}
