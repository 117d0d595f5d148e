/*
 * Reads activity.peers when it runs, so it prints whatever array the activity holds at that
 * moment. It writes a count line, then one "ID:" line per peer, to both the platform logger and
 * the log view.
 */
package com.telvotra.ppftestapp;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.PeerInfo;

/**
 * Updates log at Sync activity with list of found peers.
 *
 */
final class PeerIdPrinter implements Runnable {
	
	private SyncSessionActivity activity;

	PeerIdPrinter(SyncSessionActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void run() {				
		StringBuilder builder=new StringBuilder().append("Peer info received with code: OK and ");
		builder.append(activity.peers.length).append(" peers inside.");
		AndroidLogger.getInstance().info(ServiceType.APPLICATION, builder.toString());
		builder.append("\n");
		// The newline is added only after the platform log call, so only the view copy ends a
		// line.
		activity.logView.append(builder.toString());
		for (PeerInfo info : activity.peers) {
			builder=new StringBuilder().append("ID: ").append(info.getDeviceId());
			AndroidLogger.getInstance().info(ServiceType.APPLICATION, builder.toString());
			builder.append("\n");
			activity.logView.append(builder.toString());
		}
	}
}
