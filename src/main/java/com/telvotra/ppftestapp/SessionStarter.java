/*
 * Background task that creates the framework session for the activity, begins it, sets up the
 * PacketSender and marks the activity started. It then logs the hello outcome and posts it to the
 * log view on the UI thread.
 */
package com.telvotra.ppftestapp;

import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.session.ProxyFactory;

final class SessionStarter implements Runnable {
    private SyncSessionActivity activity;

    private final SyncEventHandler helloListener;
	private final TransferCallbacks statusListener; 

	SessionStarter(SyncSessionActivity activity, SyncEventHandler syncEventHandler, TransferCallbacks transferCallbacks) {
	    this.activity = activity;
		this.helloListener = syncEventHandler;
		this.statusListener = transferCallbacks;
        
	}

	@Override
	public final void run() {
	    String info;
	    try {
	        // The session field is written here, off the UI thread; until then it is null in
	        // SyncSessionActivity.
	        activity.session = ProxyFactory.create(new AppId("looloo"), activity.getApplicationContext(), helloListener);
	        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "--------------- Start ----------------");
	        // A null session returns early, so nothing is logged or shown and the activity never
	        // becomes started.
	        if (activity.session == null)
	            return;
            activity.session.begin();
            
            activity.pinger = new PacketSender(activity.session, activity.logger);
            
            // Marked only after pinger is assigned, so the offline-peer menu check finds a
            // PacketSender once started is true.
            activity.markStarted();
            info = "Hello answer received with code: OK";
        } catch (ConfigLoadException e) {
            info = "Hello answer received with code: " + e.toString();
        }
        
        AndroidLogger.getInstance().info(ServiceType.APPLICATION, info);
        // The log view may only be changed on the UI thread, so the message is posted there.
        activity.runOnUiThread(new TextAppender(activity.logView, info));
	}
}
