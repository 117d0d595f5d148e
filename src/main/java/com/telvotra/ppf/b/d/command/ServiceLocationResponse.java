/*
 * Event carrying the peer info entries found by a location lookup. ProxyMessageHandler fills it
 * from a PeerIdListPacket's ids, with the packet's request id as the session id.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.peer.PeerInfo;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class ServiceLocationResponse extends Event {

	private PeerInfo[] locations;
	
	public ServiceLocationResponse(PeerInfo[] locations, int sessionID) {
		super(new EventId(ProxyOpcode.serviceDiscoveryLocationResponse, ServiceType.PROXY), ServiceType.PROXY, sessionID);
		this.locations = locations;
	}
	
	public final PeerInfo[] getLocations() {
		return locations;
	}
}
