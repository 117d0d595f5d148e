/*
 * Handler that ConnectionManager registers for REMOVE_TCP_SERVER. It passes the event to
 * ServerMessageHandler.onRemoveTcpServerRequest.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class SendPingFilter implements EventHandler {

    private ConnectionManager server;

    SendPingFilter(ConnectionManager s) {
        server = s;
    }

    @Override
    public final boolean handle(Event e) {
        return ((ServerMessageHandler) server.getState()).onRemoveTcpServerRequest(e);
    }
}
