package com.telvotra.ppf.services.connection;

import com.telvotra.ppf.event.EventKind;
import com.telvotra.ppf.event.IdentifiedType;

/**
 * The ConnServEvent Event codes that can be handled or are sent by the ConnectionService.
 */
public final class ConnServEvent extends IdentifiedType implements EventKind {

	/**
	 * Private constructor sets the type code and description string.
	 * 
	 * @param descriptionIn The event description.
	 */
	private ConnServEvent(final String descriptionIn) {
		// The constructor is private, so the constants below are the full set. NETWORK_READY and
		// NETWORK_DISABLED go out to sessions, the REQUEST events are handled by the service, and
		// the AUX events are sent to it by ConnectionManager and ConnectivityReceiver.
		super(0x60000, descriptionIn, (byte) 0);
	} // ConnServEvent
	
	/**
	 * Sent to sessions when a network connection is available for use.
	 */
	public static final ConnServEvent NETWORK_READY = new ConnServEvent("CONNSERV out event: Network ready to use.");
	
	/**
	 * Sent to sessions when a network connection is not available.
	 */
	public static final ConnServEvent NETWORK_DISABLED = new ConnServEvent("CONNSERV out event: Network disabled.");
	
	/**
	 * The ConnectionService can handle a request to enable the WiFi network interface.
	 */
	public static final ConnServEvent WIFI_ENABLE_REQUEST = new ConnServEvent("CONNSERV in event: Request to enable WiFi.");

	/**
	 * The ConnectionService can handle a request to disable the network.
	 */
	public static final ConnServEvent NETWORK_DISABLE_REQUEST = new ConnServEvent("CONNSERV in event: Request to disable network.");
	
	/**
	 * The ConnectionService can handle a request to enable the cellular network interface.
	 */
	public static final ConnServEvent CELL_ENABLE_REQUEST = new ConnServEvent("CONNSERV in event: Request to enable Cellular.");

	/**
	 * The ConnectionService can handle a request for the current network status.
	 */
	public static final ConnServEvent NETWORK_INFO_REQUEST = new ConnServEvent("CONNSERV in event: Request for network information.");

	/**
	 * The ConnectionManager sends this event to the ConnectionService when the network
	 * becomes enabled.
	 */
	public static final ConnServEvent AUX_NETWORK_ENABLED = new ConnServEvent("CONNSERV aux event: Network enabled.");

	/**
	 * The ConnectionManager sends this event to the ConnectionService when the network
	 * becomes disabled.
	 */
	public static final ConnServEvent AUX_NETWORK_DISABLED = new ConnServEvent("CONNSERV aux event: Network disabled.");

} // ConnServEvent
