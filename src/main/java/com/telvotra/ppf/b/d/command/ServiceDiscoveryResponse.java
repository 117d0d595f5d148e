/*
 * Event carrying the discovered service entries back from the proxy. ProxyMessageHandler builds it
 * from a PeersInfoResponsePacket and uses the packet's request id as the session id.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.peer.DevicePeerInfo;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class ServiceDiscoveryResponse extends Event {

	private DevicePeerInfo[] services;
	
	public ServiceDiscoveryResponse(DevicePeerInfo[] services, int sessionID) {
		super(new EventId(ProxyOpcode.serviceDiscoveryResponse, ServiceType.PROXY), ServiceType.PROXY, sessionID);
		this.services = services;
	}
	
	public final DevicePeerInfo[] getServices() {
		return services;
	}
}
