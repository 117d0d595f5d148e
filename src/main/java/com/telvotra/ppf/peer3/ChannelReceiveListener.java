/*
 * Traces each channel data arrival that PeerService routes here, keeping a running count of
 * arrivals across calls.
 */
package com.telvotra.ppf.peer3;

import com.telvotra.ppf.b.d.command.ChannelDataReceived;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.ServiceType;

final class ChannelReceiveListener implements EventHandler {
    private PeerService service;
    /**
     * Per-instance counter, pre-incremented inside the log line, so the first event logs count=1.
     */
    private int count;
    
    ChannelReceiveListener( PeerService service ) {
        this.service = service;
        this.count = 0;
    }

    @Override
    public boolean handle(Event event) {
        ChannelDataReceived channelDataReceived = (ChannelDataReceived) event;
        
        // Only the payload length is logged. The contents are shown as a literal question mark,
        // and a null getData() would throw here.
        AndroidLogger.getInstance().trace(ServiceType.LISTENER, "Data received via channel: count=" + ++count 
                + " data[" + (channelDataReceived.getData().length) + "]= ?, from=" + channelDataReceived.getSource() );
        return false;
    }
}
