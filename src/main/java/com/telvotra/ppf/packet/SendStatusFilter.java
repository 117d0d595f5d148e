/*
 * Handler that ConnectionManager registers for CREATE_UDP_GATE. It passes the event to
 * ServerMessageHandler.onCreateUdpGateRequest.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class SendStatusFilter implements EventHandler {

    private ConnectionManager server;

    SendStatusFilter(ConnectionManager s) {
        server = s;
    }

    @Override
    public final boolean handle(Event e) {
        return ((ServerMessageHandler) server.getState()).onCreateUdpGateRequest(e);
    }
}
