/*
 * Completes a GetPeersLocationAgent request when the location discovery response arrives. It
 * checks the event type, removes the subscription and stores the returned locations as the agent's
 * peers. It then sends a carrier response with status 0 that includes the agent.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.AgentCarrierResponseAppPacket;
import com.telvotra.ppf.b.d.command.ProxyOpcode;
import com.telvotra.ppf.b.d.command.ServiceLocationResponse;

final class PeersLocationResponseListener implements EventHandler {
	private GetPeersLocationAgent agent;

	PeersLocationResponseListener(final GetPeersLocationAgent agent) {
		this.agent = agent;
	}

	@Override
	public final boolean handle(final Event event) {
		AndroidLogger logger = AndroidLogger.getInstance();

		boolean result = true;

		// Any other event type is logged, returns false and keeps the subscription, so the request
		// stays open for a proper response.
		if (!(event instanceof ServiceLocationResponse)) {
			AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Bad event type in onPeersLocationResponse: " + event.toString());
			result = false;
		} else {
			ServiceLocationResponse peersAvailable = (ServiceLocationResponse) event;
			logger.trace(ServiceType.APPLICATION, peersAvailable.toString());

			agent.channel.unsubscribe(new EventId(ProxyOpcode.serviceDiscoveryLocationResponse,
					ServiceType.PROXY), agent.peersListener);

			// Peers are set before the response is sent, because the agent's writeDetails reads
			// them.
			agent.peers = peersAvailable.getLocations();
			AgentCarrierResponseAppPacket response =
					new AgentCarrierResponseAppPacket(agent.requestId, agent,
							0, "No errors");
			agent.session.send(response);
		}

		return result;
	}
}
