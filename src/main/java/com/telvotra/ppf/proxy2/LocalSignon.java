/*
 * Event for a local sign-on, holding the endpoint and device plus a command id; its id pairs
 * LOCAL_SIGNON with PPF_DIRECT, and the constructor takes the channel before the device.
 */
package com.telvotra.ppf.proxy2;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.DeviceId;

public final class LocalSignon extends Event {

	private DeviceId device;
	private Endpoint channel;

	public LocalSignon(Endpoint channel, DeviceId device, int commandId) {
		super(new EventId(ProxyEvent.LOCAL_SIGNON,
				ServiceType.PPF_DIRECT), ServiceType.PPF_DIRECT, commandId);
		this.device = device;
		this.channel = channel;
	}

	public final DeviceId getDevice() {
		return device;
	}

	public final Endpoint getChannel() {
		return channel;
	}
}
