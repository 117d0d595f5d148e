package com.telvotra.ppf.services.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * The broadcast receiver for the connectivity manager
 */
final class ConnectivityReceiver extends BroadcastReceiver {
	
	/**
	 * Pointer to the ConnectionManager that uses this receiver.
	 */
	private ConnectionManager manager;
	
	/**
	 * Constructor for ConnectivityReceiver.
	 * 
	 * @param managerIn The ConnectionManager that uses this receiver.
	 */
	ConnectivityReceiver(final ConnectionManager managerIn) {
		super();
		this.manager = managerIn;
	} // ConnectivityReceiver
	
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Action: " + intent.getAction());
		
		// Other actions are ignored; the filter ConnectionManager registers holds only
		// CONNECTIVITY_ACTION.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {	
			// State is read from the active network, not from the broadcast extras, so the result
			// reflects whichever network is active when this runs.
			NetworkInfo info = manager.connectivityManager.getActiveNetworkInfo();
			if (info != null) {
				if (info.isConnected()) {
					// The flags are updated before the event is sent, so a handler that reads
					// isConnected sees the new value.
					manager.connected = true;
					manager.wifi = (info.getType() == ConnectivityManager.TYPE_WIFI);
					// tell connection service that network turned on
					ConnectionManager.service.send(new Event(new EventId(ConnServEvent.AUX_NETWORK_ENABLED, ServiceType.CONNECTION), ConnectionManager.service.getServiceId(), 0));
					AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "NETON Network enabled.");
				} else {
					manager.connected = false;
					// wifi is set from the type even on disconnect, so a dropped WiFi network
					// leaves wifi true with connected false.
					manager.wifi = (info.getType() == ConnectivityManager.TYPE_WIFI);
					// tell connection service that network turned off
					ConnectionManager.service.send(new Event(new EventId(ConnServEvent.AUX_NETWORK_DISABLED, ServiceType.CONNECTION), ConnectionManager.service.getServiceId(), 0));
					AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "NETOFF 1 Network disabled.");
				} // else
			} else {
				// No active network at all clears both flags and reports the network disabled.
				manager.connected = false;
				manager.wifi = false;
				// tell connection service that network turned off
				ConnectionManager.service.send(new Event(new EventId(ConnServEvent.AUX_NETWORK_DISABLED, ServiceType.CONNECTION), ConnectionManager.service.getServiceId(), 0));
				AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "NETOFF 2 Network disabled");
			}// else
			
		} // if

	} // onReceive

} // ConnectivityReceiver
