package com.telvotra.ppf.services.connection;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;

/**
 * The ConnectionService state used while the network is enabled.
 */
public final class NetworkOnState extends ConnectionState {
	
	/**
	 * Constructor.
	 * 
	 * @param in Pointer to the associated ConnectionService.
	 */
	public NetworkOnState(final Service2 in) {
		super(in);
	} // NetworkOnState

	/* (non-Javadoc)
	 * @see com.telvotra.ppf.services.connection.ConnectionState#enableWifi()
	 */
	@Override
	public boolean enableWifi() {
		// Forwarded even though a network is up; if WiFi is connected the manager answers with
		// AUX_NETWORK_ENABLED, which here yields another NetworkReady.
		ConnectionManager.getInstance((ConnectionService) handler).enableWifi();
		AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "WiFi enable request received.");
		return true;
	}  // enableWifi
	
	/* (non-Javadoc)
	 * @see com.telvotra.ppf.services.connection.ConnectionState#enableCell()
	 */
	@Override
	public boolean enableCell() {
		// Same for cellular: with both WiFi and cell connected, two AUX_NETWORK_ENABLED events
		// arrive and two NetworkReady messages go out.
		ConnectionManager.getInstance((ConnectionService) handler).enableCell();
		AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Cell enable request received.");
		return true;
	}  // enableCell
	
	/* (non-Javadoc)
	 * @see com.telvotra.ppf.services.connection.ConnectionState#enableNetwork()
	 */
	@Override
	public boolean enableNetwork() {
		
		// tell sessions network is back (no active session ids are tracked)
		int sessionIds[] = {};
		for (int i = 0; i < sessionIds.length; i++) {
			int sessionId = sessionIds[i];
			handler.send(new NetworkReadyMessage(ConnectionManager.getInstance((ConnectionService) handler), sessionId));
			AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Send NETWORK ENABLED message to session: " + sessionId);
		} // for	
		
		// send NetworkReady
		handler.send(new NetworkReadyMessage(ConnectionManager.getInstance((ConnectionService) handler), 0));
		// The state does not change here, so each AUX_NETWORK_ENABLED, such as one from every
		// connectivity broadcast while connected, repeats NetworkReady with session id 0.
		AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Network enabled.");
		return true;
	} // enableNetwork
	
	/* (non-Javadoc)
	 * @see com.telvotra.ppf.services.connection.ConnectionState#requestNetworkState()
	 */
	@Override
	public boolean requestNetworkState() {
		// send NetworkReady
		handler.send(new NetworkReadyMessage(ConnectionManager.getInstance((ConnectionService) handler), 0));
		// Answered from the state alone, without asking ConnectionManager whether a connection
		// still exists.
		AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Network state request received.");
		return true;
	} // requestNetworkState
	
	/* (non-Javadoc)
	 * @see com.telvotra.ppf.services.connection.ConnectionState#disableWifi()
	 */
	@Override
	public boolean disableWifi() {

		// Turning WiFi off sends AUX_NETWORK_DISABLED at once, which moves this service to
		// NetworkEnablingState even if cellular is still connected.
		ConnectionManager.getInstance((ConnectionService) handler).disableWifi();
		AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "WiFi disable request received.");
		return true;
	} // disableWifi
	
	/* (non-Javadoc)
	 * @see com.telvotra.ppf.services.connection.ConnectionState#disableNetwork()
	 */
	@Override
	public boolean disableNetwork() {

		// tell sessions network is gone (no active session ids are tracked)
		int sessionIds[] = {};
		for (int i = 0; i < sessionIds.length; i++) {
			int sessionId = sessionIds[i];
			handler.send(new NetworkDisabledMessage(ConnectionManager.getInstance((ConnectionService) handler), sessionId));
			AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Send NETWORK DISABLED message to session: " + sessionId);
		} // for

		// send disabled message
		handler.send(new NetworkDisabledMessage(ConnectionManager.getInstance((ConnectionService) handler), 0));
		
		// change state (instantiate new instance)
		handler.setState(new NetworkEnablingState(handler));
		
		// NetworkDisabled is sent before the switch to NetworkEnablingState, the reverse of the
		// enable path; a later AUX_NETWORK_ENABLED brings the service back to NetworkOnState.
		AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Network disabled.");
		return true;
	} // disableNetwork
	
} // NetworkOnState
