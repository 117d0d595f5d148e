/*
 * Event carrying a text string; its id pairs the DIRECT_MODE_STOPPED kind with ServiceType.PROXY,
 * while PPF_DIRECT is passed as its service.
 */
package com.telvotra.ppf.proxy2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class TextMessage extends Event {

	private String text;

	public TextMessage(String text, int commandId) {
		super(new EventId(ProxyEvent.DIRECT_MODE_STOPPED, ServiceType.PROXY),
				ServiceType.PPF_DIRECT, commandId);
		this.text = text;
	}

	public final String getText() {
		return text;
	}

}
