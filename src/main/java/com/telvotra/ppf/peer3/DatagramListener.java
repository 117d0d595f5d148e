/*
 * Traces each received datagram as it arrives and returns false after every call.
 */
package com.telvotra.ppf.peer3;

import com.telvotra.ppf.b.d.command.DatagramReceived;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.ServiceType;

final class DatagramListener implements EventHandler {
    private PeerService service;
    
    DatagramListener( PeerService service ) {
        this.service = service;
    }

    @Override
    public boolean handle(Event event) {
        DatagramReceived datagramReceived = (DatagramReceived) event;
        // Only the payload length is logged, not its bytes, and getData() must be non-null or this
        // line throws.
        AndroidLogger.getInstance().trace(ServiceType.LISTENER, "Dgram received. from=" + datagramReceived.getDestination() 
                + ",data.len=" + (datagramReceived.getData().length) );
        return false;
    }
}
