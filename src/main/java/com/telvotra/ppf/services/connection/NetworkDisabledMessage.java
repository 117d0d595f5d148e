package com.telvotra.ppf.services.connection;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * The NETWORK_DISABLED message telling a session that the network
 * is offline.
 */
public final class NetworkDisabledMessage extends Event {

	/**
	 * Constructor for NetworkDisabledMessage.
	 * 
	 * @param managerIn Pointer to the ConnectionManager used when sending this event.
	 * @param sessionIdIn Session ID of the recipient.
	 */
	public NetworkDisabledMessage(final ConnectionManager managerIn, final int sessionIdIn) {
		// Every sender in this package passes session id 0; the id comes from the caller, not from
		// the manager.
		super(new EventId(ConnServEvent.NETWORK_DISABLED, ServiceType.CONNECTION), ServiceType.CONNECTION, sessionIdIn);
		this.manager = managerIn;
	} // NetworkDisabledMessage
	
	/** Pointer to the sending ConnectionManager. */
	private ConnectionManager manager;
	
	/**
	 * Accessor function to get the ConnectionManager.
	 * 
	 * @return The ConnectionManager that sent this event.
	 */
	public ConnectionManager getManager() {
		// This is the shared ConnectionManager, so its connected flag may already differ from when
		// this message was sent.
		return this.manager;
	} // getManager
	
} // NetworkDisabledMessage
