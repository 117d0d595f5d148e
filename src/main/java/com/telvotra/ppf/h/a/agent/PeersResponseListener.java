/*
 * Completes a PeerDataAgent request when a PEERS_AVAILABLE event arrives. A PeersAvailableEvent is
 * traced, the subscription is removed and its peers are stored on the agent. A carrier response
 * with status 0 that includes the agent is then sent.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.peer.event.PeerEventType;
import com.telvotra.ppf.peer.event.PeersAvailableEvent;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.AgentCarrierResponseAppPacket;

final class PeersResponseListener implements EventHandler {
	private PeerDataAgent agent;

	PeersResponseListener(final PeerDataAgent agent) {
		this.agent = agent;
	}

	@Override
	public final boolean handle(final Event event) {
		AndroidLogger logger = AndroidLogger.getInstance();

		boolean result = true;

		// A wrong event type is logged and returns false without unsubscribing, which leaves the
		// request open.
		if (!(event instanceof PeersAvailableEvent)) {
			AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Bad event type in onPeersResponse: " + event.toString());
			result = false;
		}
		else {
			PeersAvailableEvent peersAvailable = (PeersAvailableEvent) event;
			logger.trace(ServiceType.APPLICATION, peersAvailable.toString());

			agent.channel.unsubscribe(new EventId(PeerEventType.PEERS_AVAILABLE,
					ServiceType.PEER), agent.peersListener);

			// Set before the response is built so the agent's writeDetails finds the peers in
			// place.
			agent.peers = peersAvailable.getPeers();
			AgentCarrierResponseAppPacket response =
					new AgentCarrierResponseAppPacket(agent.requestId, agent,
							0, "No errors");
			agent.session.send(response);
		}

		return result;
	}
}
