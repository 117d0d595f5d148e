/*
 * Event announcing that direct mode has started, keyed by DIRECT_MODE_STARTED under PPF_DIRECT and
 * carrying the caller's command id.
 */
package com.telvotra.ppf.proxy2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class DirectModeStarted extends Event {

	public DirectModeStarted(int commandId) {
		super(new EventId(ProxyEvent.DIRECT_MODE_STARTED,
				ServiceType.PPF_DIRECT), ServiceType.PPF_DIRECT,
				commandId);
	}

}
