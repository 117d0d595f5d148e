/*
 * Logs each local sign-on at info level with its device and channel, then returns false.
 */
package com.telvotra.ppf.peer3;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.proxy2.LocalSignon;

final class LocalSignOnListener implements EventHandler {
    private PeerService service;
    
    LocalSignOnListener( PeerService service ) {
        this.service = service;
    }

    @Override
    public boolean handle(Event event) {
        LocalSignon localSignon = (LocalSignon) event;
        // Both getDevice() and getChannel() must be non-null, or the toString() calls throw before
        // anything is logged.
        AndroidLogger.getInstance().info(ServiceType.LISTENER, "LocalSignOn " + localSignon.getDevice().toString() +
                " ip: " + localSignon.getChannel().toString());
        return false;
    }
}
