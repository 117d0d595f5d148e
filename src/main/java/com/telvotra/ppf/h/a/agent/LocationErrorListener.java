/*
 * Completes an EnableLocationAgent request on a location error. It removes both location
 * subscriptions so the data handler cannot answer as well. It then sends a carrier response with
 * code 9 and the text Location error, with the agent attached and its location untouched.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.location.LocationEventType;
import com.telvotra.ppf.packet2.AgentCarrierResponseAppPacket;

final class LocationErrorListener implements EventHandler {
	private EnableLocationAgent agent;

	LocationErrorListener(final EnableLocationAgent agent) {
		this.agent = agent;
	}

	@Override
	public final boolean handle(final Event event) {
		AndroidLogger.getInstance().trace(ServiceType.APPLICATION, "Direct mode started. Session ID: "
				+ event.getSessionId());

		agent.channel.unsubscribe(new EventId(LocationEventType.DATA_OUT,
				ServiceType.LOCATION), agent.enabledListener);
		agent.channel.unsubscribe(new EventId(LocationEventType.ERROR,
				ServiceType.LOCATION), agent.errorListener);

		// Code 9 comes with an error text here, while the data handler sends 0 with No errors.
		AgentCarrierResponseAppPacket response =
				new AgentCarrierResponseAppPacket(agent.requestId, agent,
						9, "Location error.");
		agent.session.send(response);

		return true;
	}
}
