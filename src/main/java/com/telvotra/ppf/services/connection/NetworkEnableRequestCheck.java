package com.telvotra.ppf.services.connection;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Guard to handle the network becoming enabled.
 */
final class NetworkEnableRequestCheck implements EventHandler {

	/**
	 * Constructor.
	 * 
	 * @param serviceIn Pointer to the ConnectionService.
	 */
	NetworkEnableRequestCheck(final ConnectionService serviceIn) {
		super();
		
		// set role member
		this.service = serviceIn;
	} // NetworkEnableRequestCheck
	
	/** Pointer to the ConnectionService. */
	private ConnectionService service;
	
	/* (non-Javadoc)
	 * @see com.telvotra.ppf.event.EventHandler#handle(com.telvotra.ppf.event.Event)
	 */
	@Override
	public boolean handle(final Event event) {
		// Registered for AUX_NETWORK_ENABLED from ConnectionManager and ConnectivityReceiver.
		// StartedState returns false; the network states send NetworkReady, and
		// NetworkEnablingState first moves to NetworkOnState.
		return ((ConnectionState) service.state).enableNetwork();
	} // handle
	
} // NetworkEnableRequestCheck
