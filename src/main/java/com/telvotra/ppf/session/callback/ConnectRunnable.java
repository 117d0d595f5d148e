package com.telvotra.ppf.session.callback;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.session.ProxyListener;

/**
 * 
 * Worker thread class for send notification to pass data to application space.
 * 
 */
public final class ConnectRunnable implements Runnable {

	/**
	 * 
	 * Constructor.
	 * 
	 * @param listener the ProxyListener instantiated in the application space
	 */
	public ConnectRunnable(final ProxyListener listener) {
		super();
		
		// set members
		this.listener = listener;
	} // Constructor

	private ProxyListener listener = null;
	
	/**
	 * 
	 * The runnable method.  Just calls the callback method.
	 */
	@Override
	public void run() {
		// A null listener only logs an error, so a missing callback never throws on the thread
		// that runs this; onStart is simply not delivered.
		if (this.listener != null) {
			this.listener.onStart();
		} else {
			AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Data listener in OnConnectRunnable is null.");
		} // else
		
	}  // run	
	  
} // ConnectRunnable
