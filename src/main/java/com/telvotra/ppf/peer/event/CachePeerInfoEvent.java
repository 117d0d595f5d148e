package com.telvotra.ppf.peer.event;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.DeviceId;

public final class CachePeerInfoEvent extends Event {

	/**
	 * Request for peer info from the cache.
	 * 
	 * @param infos An array of DeviceId the sender asked for.
	 */
	public CachePeerInfoEvent(DeviceId[] infos, 
			ServiceType senderService, int sessionId) {
		
		// Tagged with the internal aux kind, so the peer service can tell it apart from the
		// application request GET_PEER_INFO.
		super(new EventId(PeerEventType.GET_PEER_INFO_FROM_CACHE, ServiceType.PEER), 
				senderService, sessionId);
		this.infos = infos;
	}

	//Getters
	public final DeviceId[] getInfos() {
		return infos;
	}

	//Members
	private DeviceId[] infos;
	
}
