package com.telvotra.ppf.location;

import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.DispatchService;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * Location service retrieves the location of the device from the Android
 * location manager and forwards it to 'data out' event handlers. Refreshing of
 * the coordinates happens with the minimum time and distance given in the
 * 'enable' event.
 */
public final class LocationModule extends DispatchService {

	/**
	 * State is set before the handlers are added. Only the four request types have handlers.
	 * DATA_OUT, START_SCAN, STOP_SCAN and ERROR are outgoing.
	 */
	public LocationModule(Dispatcher dispatcher) {
		super(dispatcher, ServiceType.LOCATION);
		state = new LocationProvider(this);
		addHandler(new EventId(LocationEventType.REQUEST_ENABLE, ServiceType.LOCATION),  new EnableDispatcher(this));
		addHandler(new EventId(LocationEventType.REQUEST_DISABLE, ServiceType.LOCATION),  new DisableDispatcher(this));
		addHandler(new EventId(LocationEventType.REQUEST_GET, ServiceType.LOCATION),  new GetLocationDispatcher(this));
		addHandler(new EventId(LocationEventType.REQUEST_SET, ServiceType.LOCATION),  new SetLocationDispatcher(this));
	}

}
