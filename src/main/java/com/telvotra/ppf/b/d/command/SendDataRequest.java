/*
 * Event asking the proxy to send a byte payload over a channel to a destination device and peer
 * app, under the caller's sender and session id. Fields are set once in the constructor and only
 * read afterwards, and the payload array is held by reference.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class SendDataRequest extends Event {

	private byte[] data;
	private DeviceId destination;
	private AppId peer;
	
	public SendDataRequest(DeviceId destination, AppId peer, byte[] data, ServiceType sender, int sessionID) {
		super(new EventId(ProxyOpcode.sendDataViaChannel, ServiceType.PROXY), sender, sessionID);
		this.data = data;
		this.destination = destination;
		this.peer = peer;
	}
	
	public final byte[] getData() {
		return data;
	}

	public final DeviceId getDestination() {
		return destination;
	}

	public final AppId getPeer() {
		return peer;
	}
}
