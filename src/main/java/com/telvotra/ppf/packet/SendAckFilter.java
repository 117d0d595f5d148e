/*
 * Handler that ConnectionManager registers for START_SECURE_CONNECTION. It forwards the event to
 * the manager's ServerMessageHandler state.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class SendAckFilter implements EventHandler {

    private ConnectionManager server;

    SendAckFilter(ConnectionManager s) {
        server = s;
    }

    @Override
    public final boolean handle(Event e) {
        return ((ServerMessageHandler) server.getState()).onStartSecureConnectionRequest(e);
    }
}
