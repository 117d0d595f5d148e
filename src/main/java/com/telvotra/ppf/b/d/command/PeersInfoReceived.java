/*
 * Event delivering peer info entries with PROXY as sender; ProxyMessageHandler.handlePeersInfo
 * passes the reply packet's request id in as the session id.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.peer.PeerInfo;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class PeersInfoReceived extends Event {

	private PeerInfo[] peers;
	
	public PeersInfoReceived(PeerInfo[] peers, int sessionID) {
		super(new EventId(ProxyOpcode.receivedPeersInfo, ServiceType.PROXY), ServiceType.PROXY, sessionID);
		this.peers = peers;
	}
	
	public final PeerInfo[] getPeers() {
		return peers;
	}
}
