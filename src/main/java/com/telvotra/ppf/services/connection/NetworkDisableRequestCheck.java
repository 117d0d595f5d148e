package com.telvotra.ppf.services.connection;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.ServiceType;

/**
 * Guard to allow disabling the network.
 */
final class NetworkDisableRequestCheck implements EventHandler {

	/**
	 * Constructor.
	 * 
	 * @param serviceIn Pointer to the ConnectionService.
	 */
	NetworkDisableRequestCheck(final ConnectionService serviceIn) {
		super();
		
		// set role member
		this.service = serviceIn;
	} // NetworkDisableRequestCheck
	
	/** Pointer to the ConnectionService. */
	private ConnectionService service;
	
	/* (non-Javadoc)
	 * @see com.telvotra.ppf.event.EventHandler#handle(com.telvotra.ppf.event.Event)
	 */
	@Override
	public boolean handle(final Event event) {
		AndroidLogger.getInstance().trace(ServiceType.APPLICATION, "NETOFF onNetworkDisabled: currentstate = " + service.state);
		// Registered for AUX_NETWORK_DISABLED. service.state must be a ConnectionState or the cast
		// throws. Every state handles this, because the base disableNetwork sends
		// NetworkDisabledMessage and returns true.
		return ((ConnectionState) service.state).disableNetwork();
	} // handle
	
} // NetworkDisableRequestCheck
