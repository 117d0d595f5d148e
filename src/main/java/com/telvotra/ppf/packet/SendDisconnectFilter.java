/*
 * Handler that ConnectionManager registers for REMOVE_UDP_GATE. It passes the event to
 * ServerMessageHandler.onRemoveUdpGateRequest.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class SendDisconnectFilter implements EventHandler {

    private ConnectionManager server;

    SendDisconnectFilter(ConnectionManager s) {
        server = s;
    }

    @Override
    public final boolean handle(Event e) {
        return ((ServerMessageHandler) server.getState()).onRemoveUdpGateRequest(e);
    }
}
