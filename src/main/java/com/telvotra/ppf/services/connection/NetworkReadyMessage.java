package com.telvotra.ppf.services.connection;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * The NETWORK_READY message telling a session that the network
 * is available for use.
 */
public final class NetworkReadyMessage extends Event {

	/**
	 * Constructor for NetworkReadyMessage.
	 * 
	 * @param managerIn Pointer to the ConnectionManager used when sending this event.
	 * @param sessionIdIn Session ID of the recipient.
	 */
	public NetworkReadyMessage(final ConnectionManager managerIn, final int sessionIdIn) {
		// Sent with CONNECTION as sender and the given recipient session id; every sender in this
		// package passes 0.
		super(new EventId(ConnServEvent.NETWORK_READY, ServiceType.CONNECTION), ServiceType.CONNECTION, sessionIdIn);
		this.manager = managerIn;
	} // NetworkReadyMessage
	
	/** Pointer to the sending ConnectionManager.  */
	private ConnectionManager manager;

	/**
	 * Accessor function to get the ConnectionManager.
	 * 
	 * @return The ConnectionManager that sent this event.
	 */
	public ConnectionManager getManager() {
		// This is the shared ConnectionManager, so isConnected and isWifi read through it give the
		// current flags, not those at send time.
		return this.manager;
	} // getManager
	
} // NetworkReadyMessage
