package com.telvotra.ppf.services.connection;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Guard to provide state details of the network.
 */
final class NetworkStateRequestCheck implements EventHandler {

	/**
	 * Constructor.
	 * 
	 * @param serviceIn Pointer to the ConnectionService.
	 */
	NetworkStateRequestCheck(final ConnectionService serviceIn) {
		super();
		
		// set role member
		this.service = serviceIn;
	} // NetworkStateRequestCheck
	
	/** Pointer to the ConnectionService. */
	private ConnectionService service;

	/* (non-Javadoc)
	 * @see com.telvotra.ppf.event.EventHandler#handle(com.telvotra.ppf.event.Event)
	 */
	@Override
	public boolean handle(final Event event) {
		// The answer depends on the state: NetworkOnState replies NetworkReady,
		// NetworkEnablingState replies NetworkDisabled, and StartedState returns false with no
		// reply.
		return ((ConnectionState) service.state).requestNetworkState();
	} // handle
	
} // NetworkStateRequestCheck
