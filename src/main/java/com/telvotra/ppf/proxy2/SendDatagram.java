/*
 * Direct-mode request that sends a byte payload to a device as a datagram; unlike SendData it
 * takes no command id and always passes 0.
 */
package com.telvotra.ppf.proxy2;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;

public final class SendDatagram extends ProxyRequest {

	private byte[] data;

	public SendDatagram(DeviceId device, AppId address, Endpoint channel,
			byte[] data, ServiceType serviceId) {
		super(device, channel, address, ProxyEvent.SEND_DGRAM, serviceId, 0);
		this.data = data;
	}

	public final byte[] getData() {
		return data;
	}

}
