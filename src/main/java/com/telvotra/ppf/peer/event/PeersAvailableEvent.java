package com.telvotra.ppf.peer.event;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.PeerInfo;

public final class PeersAvailableEvent extends Event {

	/**
	 * Peers being returned to one of the modules.
	 * 
	 * @param peers Array of Peers
	 */
	public PeersAvailableEvent(PeerInfo[] peers, int count, 
			ServiceType senderService, int sessionId) {
		// Always tagged PEERS_AVAILABLE for the peer service.
		super(new EventId(PeerEventType.PEERS_AVAILABLE, ServiceType.PEER), senderService, sessionId);
		this.peers = peers;
		this.count = count;
	}
	
	//Getters
	public final PeerInfo[] getPeers() {
		// Returns the stored array itself, so changes made by a receiver are seen by every holder
		// of this event.
		return peers;
	}
	
	//Members
	private PeerInfo[] peers;
	private int count;

}
