/*
 * Appends a device location, in its toString form, to the sync activity's log view, with no
 * newline added.
 */
package com.telvotra.ppftestapp;

import com.telvotra.ppf.location.DeviceLocation;

final class LocationAppender implements Runnable {

	private final DeviceLocation location; 
	
	private SyncSessionActivity activity;

	 LocationAppender(SyncSessionActivity activity, DeviceLocation location) {
		this.activity=activity;
		this.location=location; 
	}

	@Override
	public final void run() {
        // Touches a view, which Android allows only on the UI thread, so this task must run there.
        activity.logView.append("Current location: "+location.toString());
    }
}
