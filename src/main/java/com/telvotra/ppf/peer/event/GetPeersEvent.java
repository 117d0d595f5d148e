package com.telvotra.ppf.peer.event;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.AppId;

public final class GetPeersEvent extends Event {
	
	/**
	 * Request for peers.
	 * 
	 * @param appId The app Id source of this request.
	 * @param count The number of peers requested.
	 * @param correctPeerId A peer Id for this request.
	 * @param flags Flags of this request.
	 */
	public GetPeersEvent(AppId appId, int count, int correctPeerId, int flags, 
			ServiceType senderService, int sessionId) {
		
		// The id always targets the peer service as GET_PEERS, whichever service sends it. The
		// sender's service and session are carried separately.
		super(new EventId(PeerEventType.GET_PEERS, ServiceType.PEER), senderService, sessionId);
		this.count = count;
		// The requesting app's Id is stored as peer, so getPeer returns the requester, not a peer
		// found.
		this.peer = appId;
		this.peerId = correctPeerId;
		this.flags = flags;
	}
	
	//Getters
	public final int getCount() {
		return count;
	}

	public final AppId getPeer() {
		return peer;
	}

	public final int getPeerId() {
		return peerId;
	}

	public final int getFlags() {
		return flags;
	}

	//Members
	private final int peerId;
	private final int flags;
	private int count;
	private AppId peer;
	
}
