/*
 * Logs each local sign-off at info level with its device and channel, then returns false.
 */
package com.telvotra.ppf.peer3;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.proxy2.LocalSignoff;

final class LocalSignOffListener implements EventHandler {
    private PeerService service;
    
    LocalSignOffListener( PeerService service ) {
        this.service = service;
    }

    @Override
    public boolean handle(Event event) {
        LocalSignoff localSignoff = (LocalSignoff) event;
        // Both getDevice() and getChannel() must be non-null, or the toString() calls throw before
        // anything is logged.
        AndroidLogger.getInstance().info(ServiceType.LISTENER, "LocalSignOff " + localSignoff.getDevice().toString() +
                " ip: " + localSignoff.getChannel().toString());
        return false;
    }
}
