/*
 * Runs the session's proxy connect and turns the outcome into one result line for the platform
 * logger and the activity's logger.
 */
package com.telvotra.ppftestapp;

import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

/**
 * Connects by WiFi and logs result
 * 
 *
 */
final class WifiConnectTask implements Runnable {

	private SyncSessionActivity activity;

	WifiConnectTask(SyncSessionActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void run() {
		String result;
		try {
			// Only ConfigLoadException is caught; any other exception leaves run without logging.
			activity.session.connectToProxy();
			result="Connect to WiFi result code: OK";
		} catch (ConfigLoadException e) {
			// The exception text becomes the result, so the failure shows in both logs.
			result="Connect to WiFi : "+e.toString();
		}		
		AndroidLogger.getInstance().info(ServiceType.APPLICATION, result);
		activity.logger.log(result);
	}
}
