/*
 * Turns on location reporting for an application request and keeps the first location reported.
 * register subscribes handlers for location data and location errors, then sends an EnableEvent
 * with a fixed accuracy and interval. Whichever handler fires first removes both subscriptions and
 * replies.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.location.EnableEvent;
import com.telvotra.ppf.location.LocationEventType;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.h.agent.Agent;
import com.telvotra.ppf.session.AbstractOperation;

/**
 * Agent to enable location.
 */
public final class EnableLocationAgent extends Agent {

	/**
	 * Both values are fixed here and passed unchanged in the EnableEvent; no constructor or setter
	 * changes them.
	 */
	private float accuracy = 100.0F;
	private long interval = 1000;

	/**
	 * Null until LocationEnabledListener stores the reported location.
	 */
	DeviceLocation location;
	EventHandler enabledListener = new LocationEnabledListener(this);
	EventHandler errorListener = new LocationErrorListener(this);

	public EnableLocationAgent(final int requestId, final AppId applicationId) {
		super(requestId, applicationId);
	}

	public final DeviceLocation getLocation() {
		return location;
	}

	@Override
	public final void register(final AbstractOperation ppfSession) {
		super.register(ppfSession);

		channel.subscribe(new EventId(LocationEventType.DATA_OUT,
				ServiceType.LOCATION), enabledListener);
		channel.subscribe(new EventId(LocationEventType.ERROR,
				ServiceType.LOCATION), errorListener);

		channel.send(new EnableEvent(accuracy, interval, ServiceType.APPLICATION, requestId));
	}

	@Override
	public final byte getMessageType() {
		return 54;
	}

	@Override
	public final String toString() {
		return "EnableLocationAgent []";
	}
}
