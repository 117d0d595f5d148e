package com.telvotra.ppf.services.connection;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;

/**
 * The ConnectionService state used while the network is disabled
 * and waiting to be enabled.
 */
public final class NetworkEnablingState extends ConnectionState {
	
	/**
	 * Constructor.
	 * 
	 * @param in Pointer to the associated ConnectionService.
	 */
	public NetworkEnablingState(final Service2 in) {
		super(in);
	} // NetworkEnablingState

	/* (non-Javadoc)
	 * @see com.telvotra.ppf.services.connection.ConnectionState#enableWifi()
	 */
	@Override
	public boolean enableWifi() {
		// The request is passed on whether or not WiFi is already up; ConnectionManager decides
		// between turning WiFi on and reporting the network enabled at once.
		ConnectionManager.getInstance((ConnectionService) handler).enableWifi();
		AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "WiFi enable request received.");
		return true;
	}  // enableWifi
	
	/* (non-Javadoc)
	 * @see com.telvotra.ppf.services.connection.ConnectionState#enableCell()
	 */
	@Override
	public boolean enableCell() {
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
		
		// change state (instantiate new instance)
		handler.setState(new NetworkOnState(handler));
		
		// send NetworkReady
		handler.send(new NetworkReadyMessage(ConnectionManager.getInstance((ConnectionService) handler), 0));
		// The switch to NetworkOnState happens before NetworkReady is sent, so the service is
		// already in the new state when anything reacting to that message reaches it.
		AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Network enabled.");
		return true;
	} // enableNetwork
	
	/* (non-Javadoc)
	 * @see com.telvotra.ppf.services.connection.ConnectionState#requestNetworkState()
	 */
	@Override
	public boolean requestNetworkState() {
		// send NetworkDisabled
		handler.send(new NetworkDisabledMessage(ConnectionManager.getInstance((ConnectionService) handler), 0));
		// The reply is NetworkDisabled with no state change; apart from stop, this state is left
		// only through enableNetwork when AUX_NETWORK_ENABLED arrives.
		AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Network state request received.");
		return true;
	} // requestNetworkState
	
} // NetworkEnablingState
