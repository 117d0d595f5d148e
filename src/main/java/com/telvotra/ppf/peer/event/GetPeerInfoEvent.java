package com.telvotra.ppf.peer.event;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.DeviceId;

public final class GetPeerInfoEvent extends Event {

	/**
	 * Request for peer info.
	 * 
	 * @param infos An array of DeviceId the sender asked for.
	 */
	public GetPeerInfoEvent(DeviceId[] infos, 
			ServiceType senderService, int sessionId) {
		
		// Same payload as CachePeerInfoEvent, but tagged GET_PEER_INFO, the request kind that
		// comes from applications.
		super(new EventId(PeerEventType.GET_PEER_INFO, ServiceType.PEER), 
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
