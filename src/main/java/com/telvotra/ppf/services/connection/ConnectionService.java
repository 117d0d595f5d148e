package com.telvotra.ppf.services.connection;

import com.telvotra.ppf.event.DispatchService;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.event.collect.ObjectVector;

/**
 * The ConnectionService manages separate C-MCF wireless connection methods
 * available for use depending on the current status of the UE and state of
 * the network.
 */
public final class ConnectionService extends DispatchService {
	
	/**
	 * Constructor for a ConnectionService instance associated with a given
	 * Dispatcher.
	 */
	public ConnectionService(final Dispatcher dispatcherIn) {
		// The state is set before the handlers are added because every handler casts the current
		// state; each handler forwards to that state, so a state change alters how every event is
		// answered without touching this table.
		super(dispatcherIn, ServiceType.CONNECTION);
		
		// start the ConnectionService in the started state
		state = new StartedState(this);
				
		// register the event handlers
		addHandler(new EventId(ConnServEvent.CELL_ENABLE_REQUEST, ServiceType.CONNECTION), new CellEnableRequestCheck(this));
		addHandler(new EventId(ConnServEvent.WIFI_ENABLE_REQUEST, ServiceType.CONNECTION), new WifiEnableRequestCheck(this));
		addHandler(new EventId(ConnServEvent.NETWORK_DISABLE_REQUEST, ServiceType.CONNECTION), new WifiDisableRequestCheck(this));
		addHandler(new EventId(ConnServEvent.NETWORK_INFO_REQUEST, ServiceType.CONNECTION), new NetworkStateRequestCheck(this));
		addHandler(new EventId(ConnServEvent.AUX_NETWORK_ENABLED, ServiceType.CONNECTION), new NetworkEnableRequestCheck(this));
		// The AUX events are sent by ConnectionManager and ConnectivityReceiver, addressed to this
		// service's own id.
		addHandler(new EventId(ConnServEvent.AUX_NETWORK_DISABLED, ServiceType.CONNECTION), new NetworkDisableRequestCheck(this));
	} // Constructor
	
	/** Vector of handlers (unused). */
	private ObjectVector handlers2 = new ObjectVector();
	
} // ConnectionService
