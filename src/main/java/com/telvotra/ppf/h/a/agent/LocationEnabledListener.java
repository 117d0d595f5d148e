/*
 * Completes an EnableLocationAgent request when location data arrives. For a correctly typed
 * event, it stores the location on the agent, removes both location subscriptions and sends a
 * carrier response with status 0 that includes the agent. Any other event type is logged and
 * returns false.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.location.LocationDataEvent;
import com.telvotra.ppf.location.LocationEventType;
import com.telvotra.ppf.packet2.AgentCarrierResponseAppPacket;

final class LocationEnabledListener implements EventHandler {
	private EnableLocationAgent agent;

	LocationEnabledListener(final EnableLocationAgent agent) {
		this.agent = agent;
	}

	@Override
	public final boolean handle(final Event event) {
		AndroidLogger logger = AndroidLogger.getInstance();

		logger.trace(ServiceType.APPLICATION, "Location enabled. Session ID: "
				+ event.getSessionId());

		boolean result = true;

		// A wrong event type leaves both subscriptions in place, so a later data or error event
		// can still complete the request.
		if (!(event instanceof LocationDataEvent)) {
			logger.error(ServiceType.APPLICATION, "Type of event with location"
					+ " data is not LocationServiceDataEvent.");
			result = false;
		} else {
			LocationDataEvent locationEvent = (LocationDataEvent) event;
			// The location is stored before the response is built, because the response is handed
			// the agent itself.
			agent.location = locationEvent.getLocation();

			agent.channel.unsubscribe(new EventId(LocationEventType.DATA_OUT,
					ServiceType.LOCATION), agent.enabledListener);
			agent.channel.unsubscribe(new EventId(LocationEventType.ERROR,
					ServiceType.LOCATION), agent.errorListener);

			AgentCarrierResponseAppPacket response =
					new AgentCarrierResponseAppPacket(agent.requestId, agent,
							0, "No errors");
			agent.session.send(response);
		}
		return result;
	}
}
