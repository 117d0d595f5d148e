/*
 * Handler that ConnectionManager registers for DISCONNECT_FROM_SERVER. It passes the event to
 * ServerMessageHandler.onDisconnectRequest.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class SendCloseFilter implements EventHandler {

    private ConnectionManager server;

    SendCloseFilter(ConnectionManager s) {
        server = s;
    }

    @Override
    public final boolean handle(Event e) {
        return ((ServerMessageHandler) server.getState()).onDisconnectRequest(e);
    }
}
