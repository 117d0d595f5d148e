/*
 * Base for direct-mode requests aimed at a device: it stores the target device, endpoint and app
 * address, builds its EventId from the subclass's kind under PPF_DIRECT and records the requesting
 * service separately.
 */
package com.telvotra.ppf.proxy2;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.EventKind;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;

public class ProxyRequest extends Event {

	private DeviceId device;
	private Endpoint channel;
	private AppId address;

	/**
	 * Protected, so the event kind is chosen only by subclasses; parameters run device, channel,
	 * address.
	 */
	protected ProxyRequest(DeviceId device, Endpoint channel, AppId address,
			EventKind kind, ServiceType serviceId, int commandId) {
		super(new EventId(kind, ServiceType.PPF_DIRECT), serviceId,
				commandId, ServiceType.PPF_DIRECT);
		this.device = device;
		this.channel = channel;
		this.address = address;
	}

	public final DeviceId getDevice() {
		return device;
	}

	public final Endpoint getChannel() {
		return channel;
	}

	public final AppId getAddress() {
		return address;
	}

}
