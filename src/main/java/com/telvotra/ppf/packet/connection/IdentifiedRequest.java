/*
 * Queued send that keeps its packet id, so a replay re-registers the reply timeout and a
 * disconnect can report the request by that id.
 */
package com.telvotra.ppf.packet.connection;

import com.telvotra.ppf.packet.Packet;

public final class IdentifiedRequest extends PacketRequest {
    private Integer packetId;

    public IdentifiedRequest(Integer packetId, Packet packet, short protocolId, Integer requestId) {
        super(packet, protocolId, requestId);
        this.packetId = packetId;
    }

    public final Integer getPacketId() {
        return packetId;
    }
}
