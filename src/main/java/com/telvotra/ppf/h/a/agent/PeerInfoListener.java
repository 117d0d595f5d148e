/*
 * Completes a PeerInfoAgent when the peer information arrives. Events for other request ids are
 * ignored and the listener stays subscribed. A matching PeerInformationEvent unsubscribes this
 * listener, stores the peers on the owner and sends a response carrying the owner with status 0.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.peer.event.PeerEventType;
import com.telvotra.ppf.peer.event.PeerInformationEvent;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.AgentCarrierResponseAppPacket;

/**
 * Waits result of retrieving peers' information.
 */
final class PeerInfoListener implements EventHandler {

	private PeerInfoAgent owner = null;

	PeerInfoListener(PeerInfoAgent owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handle(Event pevent) {
		AndroidLogger logger = AndroidLogger.getInstance();
		// A foreign session id returns true without unsubscribing, so the listener keeps waiting
		// for its own answer.
		if (pevent.getSessionId() != owner.requestId) {
			logger.trace(ServiceType.APPLICATION, "PeerInfoAgent: " + pevent.getSessionId() + " is not mine operation.");
			return true;
		}

		boolean result = false;
		if (pevent instanceof PeerInformationEvent) {
			PeerInformationEvent event = (PeerInformationEvent)pevent;
			logger.trace(ServiceType.APPLICATION,event.toString());
			// Unsubscribed before the response so that later peer information events no longer
			// reach this finished agent.
			owner.channel.unsubscribe(
					new EventId(PeerEventType.PEER_INFORMATION, ServiceType.PEER),
					owner.peerInfoListener
				);
			owner.peerInfos = event.peers;
			AgentCarrierResponseAppPacket response = new AgentCarrierResponseAppPacket(owner.requestId, owner, 0, "No errors");
			owner.session.sendPacket(response);
			result = true;
		} else {
			// A matching id with the wrong event type leaves the subscription in place and returns
			// false.
			AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Bad event type in onPeersInfo: " + pevent.toString());
		}
		return result;
	}
}
