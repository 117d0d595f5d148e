/*
 * Carries a DOM node from a configuration operation back to one service, with a text string and a
 * session id.
 */
package com.telvotra.ppf.config2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

import org.w3c.dom.Node;

/**
 * An event that represents a result of a configuration operation.
 */

public final class ConfigResultEvent extends Event {
	
	private Node node;
	private String text;
	
	public final Node getNode() {
		return node;
	}

	public ConfigResultEvent(String nodeText, Node resultNode, int sessionId, ServiceType destination) {
		// The three-argument EventId sets a destination, so Dispatcher.run gives this event only
		// to that service, not to subscribers.
		super(new EventId(ConfigEventType.QUERY_RESULT, ServiceType.CONFIGURATION, destination),
		ServiceType.CONFIGURATION, sessionId);
		node = resultNode;
		text = nodeText;
	}
	
	@Override
	public final boolean equals(Object cmp) {
		return super.equals(cmp);
	}
}
