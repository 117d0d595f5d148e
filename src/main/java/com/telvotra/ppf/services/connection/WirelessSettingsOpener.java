package com.telvotra.ppf.services.connection;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

/**
 * The WirelessSettingsOpener starts the activity that puts up the
 * wireless settings dialog to control connecting to a Cellular network.
 */
final class WirelessSettingsOpener implements Runnable {

	/**
	 * Constructor.
	 * 
	 * @param managerIn The ConnectionManager that created this opener.
	 * @param contextIn The context used to launch the intent.
	 */
	WirelessSettingsOpener(final ConnectionManager managerIn, final Context contextIn) {
		// Only stores the references; no activity starts until run is called.
		this.owner = managerIn;
		this.context = contextIn;
	} // WirelessSettingsOpener()
		
	/**
	 * The ConnectionManager that created this opener.
	 */
	private ConnectionManager owner;
	
	/**
	 * The context used to launch the intent.
	 */
	private final Context context;
	
	/**
	 * Execute the start activity request.
	 */
	@Override
	public final void run() {	 
		// have to pass the flag FLAG_ACTIVITY_NEW_TASK since start without
		// existing Activity.
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// setFlags replaces any flags already on the intent, leaving NEW_TASK as the only one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// start the dialog activity
		context.startActivity(intent);
		// This marks the request, not a change of network; any change the user makes reaches the
		// service through ConnectivityReceiver.
		AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Wireless settings dialog started.");
	} // run
	
} // WirelessSettingsOpener
