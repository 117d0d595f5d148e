/*
 * Queued send that keeps its callback, so ConnectedState.flushQueue can pass it back to
 * sendOrQueue when the queue is replayed.
 */
package com.telvotra.ppf.packet.connection;

import com.telvotra.ppf.packet.Packet;

public final class CallbackRequest extends PacketRequest  {
    private Callback callback;

    public CallbackRequest(Callback cb, Packet packet, short protocolId, Integer requestId) {
        super(packet, protocolId, requestId);
        callback = cb;
    }

    public final Callback getCallback() {
        return callback;
    }
}
