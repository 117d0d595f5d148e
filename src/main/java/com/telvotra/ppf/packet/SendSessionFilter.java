/*
 * Handler that ConnectionManager registers for SEND_TCP_PACKET. It passes the event to
 * ServerMessageHandler.onSendTcpPacketRequest.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class SendSessionFilter implements EventHandler {

    private ConnectionManager server;

    SendSessionFilter(ConnectionManager s) {
        server = s;
    }

    @Override
    public final boolean handle(Event e) {
        return ((ServerMessageHandler) server.getState()).onSendTcpPacketRequest(e);
    }
}
