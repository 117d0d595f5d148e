/*
 * Direct-mode request that sends a byte payload over a channel to a device, tagged SEND_DATA with
 * the caller's command id.
 */
package com.telvotra.ppf.proxy2;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;

public final class SendData extends ProxyRequest {
	
	private byte[] data;
	
	/**
	 * Takes address before channel, the reverse of ProxyRequest's order; the array is kept as
	 * given.
	 */
	public SendData(DeviceId device, AppId address, Endpoint channel, byte[] data,
			ServiceType serviceId, int commandId) {
		super(device, channel, address, ProxyEvent.SEND_DATA, serviceId, commandId);
		this.data = data;
	}

	public final byte[] getData() {
		return data;
	}

}
