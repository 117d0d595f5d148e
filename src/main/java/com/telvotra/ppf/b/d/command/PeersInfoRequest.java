/*
 * Event asking for information about the listed device ids, carrying the caller's sender type and
 * session id. The array is kept by reference, not copied.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class PeersInfoRequest extends Event {

	private DeviceId[] addresses;
	
	public PeersInfoRequest(DeviceId[] addresses, ServiceType sender, int sessionID ) {
		super(new EventId(ProxyOpcode.peersInfoRequest, ServiceType.PROXY), sender, sessionID);
		this.addresses = addresses;
	}
	
	public final DeviceId[] getAddresses() {
		return addresses;
	}
}
