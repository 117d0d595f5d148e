/*
 * Ends a ConnectDirectAgent's wait once direct mode stops. It removes both of the owner's direct
 * mode listeners and sends the owner's request id back with status 8.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.ResponseAppPacket;
import com.telvotra.ppf.proxy2.ProxyEvent;

/**
 * Handles stop of direct mode: drops both direct mode listeners and reports the result.
 */
final class DirectStoppedListener implements EventHandler {

	private ConnectDirectAgent owner = null;

	DirectStoppedListener(ConnectDirectAgent owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handle(Event event) {
		AndroidLogger logger = AndroidLogger.getInstance();
		// Neither the event's type nor its session id is checked; any event delivered here ends
		// the operation and returns true.
		logger.trace(ServiceType.APPLICATION, "Direct mode stopped. Session ID: " + event.getSessionId());
		// Both listeners are removed before the reply so that no later direct mode event reaches
		// this agent after its response.
		owner.channel.unsubscribe(
				new EventId(
						ProxyEvent.DIRECT_MODE_STARTED,
						ServiceType.PPF_DIRECT
				),
				owner.startedListener
		);
		owner.channel.unsubscribe(
				new EventId(
						ProxyEvent.DIRECT_MODE_STOPPED,
						ServiceType.PROXY
				),
				owner.failedListener
		);
		owner.session.sendPacket(
				new ResponseAppPacket(
						owner.getRequestId(), 8
				)
		);
		return true;
	}
}
