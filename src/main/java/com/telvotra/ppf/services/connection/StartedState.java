package com.telvotra.ppf.services.connection;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceEvent;
import com.telvotra.ppf.event.ServiceType;

/**
 * The StartedState is the initial ConnectionService state. On start it
 * moves to the network on or network enabling state.
 */
public final class StartedState extends ConnectionState {
	
	/**
	 * Constructor for a StartedState.
	 * 
	 * @param in Pointer to the associated ConnectionService.
	 */
	public StartedState(final Service2 in) {
		super(in);
	} // StartedState

	@Override
	public boolean onStart(final Event eventIn) {
		
		// START in this state starts the service; STARTED is sent before the network state is
		// chosen.
		AndroidLogger.getInstance().info(ServiceType.CONNECTION, "Connection Service started!");
		
		// get the connection manager
		ConnectionManager connectionManager = ConnectionManager.getInstance((ConnectionService) handler);
		
		// send started message
		handler.send(new Event(new EventId(ServiceEvent.STARTED, ServiceType.SYSTEM), ServiceType.CONNECTION, 0));
		
		// check if there is a connection
		if (connectionManager.isConnected()) {
			handler.setState(new NetworkOnState(handler));
			handler.send(new NetworkReadyMessage(ConnectionManager.getInstance((ConnectionService) handler), 0));
		} else {
			// A later AUX_NETWORK_ENABLED, handled in this state, moves it to NetworkOnState.
			handler.setState(new NetworkEnablingState(handler));
			handler.send(new NetworkDisabledMessage(ConnectionManager.getInstance((ConnectionService) handler), 0));
		} // else
		
		return true;
	} // onStart
	
} // StartedState
