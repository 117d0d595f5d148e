package com.telvotra.ppf.peer.event;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.PeerInfo;

public final class PeerInformationEvent extends Event {

	/**
	 * Peer information, sent by the peer service.
	 * 
	 * @param peers An array of PeerInfo with all information found.
	 */
	public PeerInformationEvent(PeerInfo[] peers, int sessionId) {
		
		// The sender is always the peer service, so this constructor takes only the session id.
		super(new EventId(PeerEventType.PEER_INFORMATION, ServiceType.PEER), ServiceType.PEER, 
				sessionId);
		this.peers = peers;
	}

	//Members
	public PeerInfo[] peers;
	
}
