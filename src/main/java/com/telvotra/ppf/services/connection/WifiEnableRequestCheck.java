package com.telvotra.ppf.services.connection;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Guard to enable the WiFi network.
 */
final class WifiEnableRequestCheck implements EventHandler {

	/**
	 * Constructor.
	 * 
	 * @param serviceIn Pointer to the ConnectionService.
	 */
	WifiEnableRequestCheck(final ConnectionService serviceIn) {
		super();
		
		// set role member
		this.service = serviceIn;
	} // WifiEnableRequestCheck
	
	/** Pointer to the ConnectionService. */
	private ConnectionService service;
	
	/* (non-Javadoc)
	 * @see com.telvotra.ppf.event.EventHandler#handle(com.telvotra.ppf.event.Event)
	 */
	@Override
	public boolean handle(final Event event) {
		// Returns false in StartedState, which keeps the base enableWifi; NetworkOnState and
		// NetworkEnablingState pass the request on to ConnectionManager.
		return ((ConnectionState) service.state).enableWifi();
	} // handle
	
} // WifiEnableRequestCheck
