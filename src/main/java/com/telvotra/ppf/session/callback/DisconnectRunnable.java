package com.telvotra.ppf.session.callback;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.ConnectionType;
import com.telvotra.ppf.session.ProxyListener;

/**
 * 
 * Worker thread class for send notification to pass data to application space.
 * 
 */
public final class DisconnectRunnable implements Runnable {

	/**
	 * 
	 * Constructor.
	 * 
	 * @param listener the ProxyListener instantiated in the application space
	 * @param type the connection information passed to the listener
	 */
	public DisconnectRunnable(final ProxyListener listener, final ConnectionType type) {
		super();
		
		// set members
		this.listener = listener;
		// The connection type is captured when the runnable is built, so the listener sees that
		// value even if the network changes before run.
		this.info = type;
	} // Constructor

	private ProxyListener listener = null;
	private ConnectionType info;
	
	/**
	 * 
	 * The runnable method.  Just calls the callback method with the connection information.
	 */
	@Override
	public void run() {
		// A null listener logs an error and drops the notification instead of throwing.
		if (this.listener != null) {
			this.listener.onNetworkStateChange(this.info);
		} else {
			AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Data listener in OnDisconnectRunnable is null.");
		} // else
		
	}  // run	
	  
} // DisconnectRunnable
