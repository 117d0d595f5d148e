/*
 * Prints the peer lookup result passed in at construction, whereas PeerIdPrinter reads the
 * activity's peers. It writes a count line, then one line per peer with its device id and
 * distance, each sent to the platform logger and to the activity's log view.
 */
package com.telvotra.ppftestapp;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.PeerInfo;

final class PeerListPrinter implements Runnable {

	private final PeerInfo[] peers;
	
	private SyncSessionActivity activity;

	PeerListPrinter(SyncSessionActivity activity, PeerInfo[] lookupResult) {
		this.activity=activity;
		this.peers=lookupResult;
	}

	@Override
	public final void run() {				
		StringBuilder builder=new StringBuilder().append("Peer info received with code: OK and ");
		builder.append(peers.length).append(" peers inside.");
		AndroidLogger.getInstance().info(ServiceType.APPLICATION, builder.toString());
		// Touches a view, which Android allows only on the UI thread.
		activity.logView.append(builder.toString()+"\n");
		for (PeerInfo info:peers) {
			builder=new StringBuilder().append("ID: ").append(info.getDeviceId()).append(" dist: ");
			builder.append(info.getDistance());
			AndroidLogger.getInstance().info(ServiceType.APPLICATION, builder.toString());
			activity.logView.append(builder.toString()+"\n");
		}
	}
}
