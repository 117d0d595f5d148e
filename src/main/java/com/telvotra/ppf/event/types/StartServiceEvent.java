/*
 * Builds an event of kind ManagerEvent.STOP_SERVICE under SERVICE_MANAGER, passing the given type
 * alongside; a ServiceContainer of that type hands it to prepareStop.
 */
package com.telvotra.ppf.event.types;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class StartServiceEvent extends Event {

	public StartServiceEvent(ServiceType serviceType) {
		super(new EventId(ManagerEvent.STOP_SERVICE,
                          ServiceType.SERVICE_MANAGER),
              serviceType,
              0);
	}
}
