/*
 * Event of kind ManagerEvent.SHUTDOWN under SERVICE_MANAGER, the id ServiceContainer subscribes
 * to; ServiceSequencer sends one when a stop run ends.
 */
package com.telvotra.ppf.event.types;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class ShutdownEvent extends Event
{

	public ShutdownEvent()
    {
		super(new EventId(ManagerEvent.SHUTDOWN, ServiceType.SERVICE_MANAGER),
              ServiceType.SERVICE_MANAGER,
              0);
	}
	
}
