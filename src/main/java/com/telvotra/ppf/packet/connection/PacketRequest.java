/*
 * Plain queued send holding the packet, the protocol id and an optional request id; subclasses add
 * a packet id or a callback, and ConnectedState.flushQueue picks the replay path by subclass.
 */
package com.telvotra.ppf.packet.connection;

import com.telvotra.ppf.packet.Packet;

public class PacketRequest {
    private Packet packet;
    private short protocolId;
    private Integer requestId;

    public PacketRequest(Packet p, short protocolId, Integer requestId) {
        packet = p;
        this.protocolId = protocolId;
        this.requestId = requestId;
    }

    public final Packet getPacket() {
        return packet;
    }

    public final short getProtocolId() {
        return protocolId;
    }

    public final Integer getRequestId() {
        return requestId;
    }
}
