/*
 * Event for a local sign-off, holding the endpoint and device it concerns plus a command id; its
 * id pairs LOCAL_SIGNOFF with PPF_DIRECT, and the getters return the stored references.
 */
package com.telvotra.ppf.proxy2;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.DeviceId;

public final class LocalSignoff extends Event {

	private Endpoint channel;
	private DeviceId device;
	
	public LocalSignoff(Endpoint channel, DeviceId device, int commandId) {
		super(new EventId(ProxyEvent.LOCAL_SIGNOFF,
				ServiceType.PPF_DIRECT), ServiceType.PPF_DIRECT, commandId);
		this.channel = channel;
		this.device = device;
	}

	public final DeviceId getDevice() {
		return device;
	}

	public final Endpoint getChannel() {
		return channel;
	}
}
