/*
 * Handler that ConnectionManager registers for CREATE_TCP_SERVER. It passes the event to
 * ServerMessageHandler.onCreateTcpServerRequest.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class SendRemoveFilter implements EventHandler {

    private ConnectionManager server;

    SendRemoveFilter(ConnectionManager s) {
        server = s;
    }

    @Override
    public final boolean handle(Event e) {
        return ((ServerMessageHandler) server.getState()).onCreateTcpServerRequest(e);
    }
}
