package com.telvotra.ppf.services.connection;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Guard to enable the Cellular network.
 */
final class CellEnableRequestCheck implements EventHandler {

	/**
	 * Constructor.
	 * 
	 * @param serviceIn Pointer to the ConnectionService.
	 */
	CellEnableRequestCheck(final ConnectionService serviceIn) {
		super();
		
		// set role member
		this.service = serviceIn;
	} // CellEnableRequestCheck
	
	/** Pointer to the ConnectionService. */
	private ConnectionService service;
	
	/* (non-Javadoc)
	 * @see com.telvotra.ppf.event.EventHandler#handle(com.telvotra.ppf.event.Event)
	 */
	@Override
	public boolean handle(final Event event) {
		// Returns false in StartedState; both network states forward the request to
		// ConnectionManager.enableCell, which may send AUX_NETWORK_ENABLED back to this service.
		return ((ConnectionState) service.state).enableCell();
	} // handle
	
} // CellEnableRequestCheck
