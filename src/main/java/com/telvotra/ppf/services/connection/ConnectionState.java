package com.telvotra.ppf.services.connection;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceEvent;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.event.State;

/**
 * The ConnectionService base state class.
 */
public abstract class ConnectionState extends State {

	/**
	 * Constructor.
	 * 
	 * @param in Pointer to the handling ConnectionService.
	 */
	public ConnectionState(final Service2 in) {
		super(in);
	} // ConnectionState
	
	/**
	 * Handle a WiFi enable request received while
	 * in the current state.
	 * 
	 * @return True if the request was handled.
	 */
	public boolean enableWifi() {
		// Default for every request hook: false means the request is not handled in this state,
		// and subclasses override only what their state accepts.
		return false;
	} // enableWifi
	
	/**
	 * Handle a Cellular enable request received while
	 * in the current state.
	 * 
	 * @return True if the request was handled.
	 */
	public boolean enableCell() {
		return false;
	} // enableCell
	
	/**
	 * Handle the network becoming enabled while
	 * in the current state.
	 * 
	 * @return True if the event was handled.
	 */
	public boolean enableNetwork() {
		return false;
	} // enableNetwork
	
	/**
	 * Handle a stop event received while in the current state.
	 * 
	 * @param eventIn The handled event.
	 * 
	 * @return True if the service handled the event normally.
	 */
	@Override
	public final boolean onStop(final Event eventIn) {		
		// Final, so every state stops the same way: back to StartedState first, then STOPPED goes
		// out as a SYSTEM event, and the next start runs StartedState again.
		handler.setState(new StartedState(handler));
		ConnectionManager.release();
		handler.send(new Event(new EventId(ServiceEvent.STOPPED, ServiceType.SYSTEM), ServiceType.CONNECTION, 0));
		AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Connection service stopped.");
		return true;
	} // onStop

	/**
	 * Handle a network information request received while
	 * in the current state.
	 * 
	 * @return True if the request was handled.
	 */
	public boolean requestNetworkState() {
		return false;
	} // requestNetworkState
	
	/**
	 * Handle a WiFi disable request received while
	 * in the current state.
	 * 
	 * @return True if the request was handled.
	 */
	public boolean disableWifi() {
		return false;
	} // disableWifi
	
	/**
	 * Handle the network becoming disabled while
	 * in the current state.
	 * 
	 * @return True if the event was handled.
	 */
	public boolean disableNetwork() {

		// send message telling that the network is off
		handler.send(new NetworkDisabledMessage(ConnectionManager.getInstance((ConnectionService) handler), 0));
		// Unlike the other hooks this default handles the event, so a disabled report is answered
		// with NetworkDisabled in every state, StartedState included, without a state change.
		return true;
	} // disableNetwork

} // ConnectionState
