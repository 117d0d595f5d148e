package com.telvotra.ppf.services.connection;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Guard to allow disabling the WiFi network.
 */
final class WifiDisableRequestCheck implements EventHandler {

	/**
	 * Constructor.
	 * 
	 * @param serviceIn Pointer to the ConnectionService.
	 */
	WifiDisableRequestCheck(final ConnectionService serviceIn) {
		super();
		
		// set role member
		this.service = serviceIn;
	} // WifiDisableRequestCheck
	
	/** Pointer to the ConnectionService. */
	private ConnectionService service;
	
	/* (non-Javadoc)
	 * @see com.telvotra.ppf.event.EventHandler#handle(com.telvotra.ppf.event.Event)
	 */
	@Override
	public boolean handle(final Event event) {
		// Returns false unless the current state overrides disableWifi; among the states here only
		// NetworkOnState does, so the request is refused in the others.
		return ((ConnectionState) service.state).disableWifi();
	} // handle
	
} // WifiDisableRequestCheck
