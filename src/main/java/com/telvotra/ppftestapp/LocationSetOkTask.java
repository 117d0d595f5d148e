/*
 * Reports a successful location set to the platform logger and to the activity's log view.
 */
package com.telvotra.ppftestapp;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

/**
 * 
 * Logs that the location was set
 *
 */
final class LocationSetOkTask implements Runnable {

	private SyncSessionActivity activity;

	LocationSetOkTask(SyncSessionActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void run() {
		String info="Set location: OK";
		AndroidLogger.getInstance().info(ServiceType.APPLICATION, info);
		// Only the view copy gets a trailing newline, which keeps consecutive entries on separate
		// lines.
		activity.logView.append(info+"\n");
	}
}
