package com.telvotra.ppf.session.callback;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.session.ProxyListener;

/**
 * 
 * Worker thread class for send notification to pass data to application space.
 * 
 */
public final class DataArrivedRunnable implements Runnable {

	/**
	 * 
	 * Constructor.
	 * 
	 * @param listener the ProxyListener instantiated in the application space
	 * @param name name of the received data
	 * @param buffer data to send to application
	 */
	public DataArrivedRunnable(final ProxyListener listener, final String name, final byte[] buffer) {
		super();
		
		// set members
		this.listener = listener;
		this.name = name;
		// The buffer is kept by reference, not copied, so the caller must not change it until run
		// has delivered it to the listener.
		this.payload = buffer;
	} // Constructor

	private ProxyListener listener = null;
	private String name;
	private byte[] payload;
	
	/**
	 * 
	 * The runnable method.  Just calls the callback method with the data.
	 */
	@Override
	public void run() {
		// A null listener is logged and the data is dropped instead of throwing on the thread that
		// runs this.
		if (this.listener != null) {
			this.listener.onDataReceived(this.name, this.payload);
		} else {
			AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Data listener in OnDataArrivedRunnable is null.");
		} // else
		
	}  // run	
	  
} // DataArrivedRunnable
