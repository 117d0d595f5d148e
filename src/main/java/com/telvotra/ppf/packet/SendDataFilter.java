/*
 * Handler that ConnectionManager registers for CONNECT_TO_SERVER. It passes the event to
 * ServerMessageHandler.onConnectRequest.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class SendDataFilter implements EventHandler {

    private ConnectionManager server;

    SendDataFilter(ConnectionManager s) {
        server = s;
    }

    @Override
    public final boolean handle(Event e) {
        return ((ServerMessageHandler) server.getState()).onConnectRequest(e);
    }
}
