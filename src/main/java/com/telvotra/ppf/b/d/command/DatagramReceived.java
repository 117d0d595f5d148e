/*
 * Event reporting an incoming datagram: source and destination device ids, the peer app id and the
 * payload bytes. The sender is PROXY and the session id is 0, so it is not tied to a request; the
 * arrays and ids are kept by reference.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class DatagramReceived extends Event {

	private byte[] data;
	private DeviceId source, destination;
	private AppId peer;

	public DatagramReceived(DeviceId source, DeviceId destination, AppId peer, byte[] data) {
		super(new EventId(ProxyOpcode.datagramReceived, ServiceType.PROXY), ServiceType.PROXY, 0);
		this.source = source;
		this.destination = destination;
		this.peer = peer;
		this.data = data;
	}

	public final DeviceId getDestination() {
		return destination;
	}

	public final AppId getPeer() {
		return peer;
	}

	public final byte[] getData() {
		return data;
	}
}
