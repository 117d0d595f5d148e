package com.telvotra.ppf.config2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * An abstract base event class for all events related to configuration node management or access.
 */

public abstract class ConfigEvent extends Event {

	private String name; //The full name of a configuration node.

	public final String getName() {
		return name;
	}

	/**
	 * Creates new event and sets event identifiers.
	 * @param name A full name of a node or a parent node.
	 * @param evType A event type.
	 * @param servId A service identifier to which to send event.
	 * @param issuer A service identified to send event on behalf of.
	 */
	public ConfigEvent(String name,
			ConfigEventType evType, ServiceType servId, ServiceType issuer) {
		// The id has no destination, so the dispatcher hands this event to subscribers of (evType,
		// servId). Session id is always 0.
		super(new EventId(evType, servId), issuer, 0);
		this.name = name;
	}
}
