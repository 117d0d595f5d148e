/*
 * Traces each channel send confirmation by its session id and returns false after every call.
 */
package com.telvotra.ppf.peer3;

import com.telvotra.ppf.b.d.command.ChannelDataSent;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.ServiceType;

final class ChannelSentListener implements EventHandler {
    private PeerService service;

    ChannelSentListener( PeerService service ) {
        this.service = service;
    }

    @Override
    public boolean handle(Event event) {
        // The cast depends on PeerService registering this handler only for dataSendViaChannel.
        // Any other event type would throw ClassCastException.
        ChannelDataSent channelDataSent = (ChannelDataSent) event;
        AndroidLogger.getInstance().trace(ServiceType.LISTENER, "Data sent via channel: sessionId=" + channelDataSent.getSessionId() );
        return false;
    }
}
