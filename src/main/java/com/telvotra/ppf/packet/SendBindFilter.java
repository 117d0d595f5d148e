/*
 * Handler that ConnectionManager registers for SEND_UDP_PACKET. It passes the event to
 * ServerMessageHandler.onSendUdpPacketRequest.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class SendBindFilter implements EventHandler {

    private ConnectionManager server;

    SendBindFilter(ConnectionManager s) {
        server = s;
    }

    @Override
    public final boolean handle(Event e) {
        return ((ServerMessageHandler) server.getState()).onSendUdpPacketRequest(e);
    }
}
