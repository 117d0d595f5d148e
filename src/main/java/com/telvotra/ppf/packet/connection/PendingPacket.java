/*
 * Tracks a sent packet awaiting a reply by its key and request id, counting down from 16000 in the
 * units that Connection.advanceTime receives.
 */
package com.telvotra.ppf.packet.connection;

import com.telvotra.ppf.packet.PacketKey;

public final class PendingPacket {

    private PacketKey key;
    private Integer requestId;
    private int remainingTime;

    public PendingPacket(PacketKey requestKey, Integer requestId) {
        key = requestKey;
        this.requestId = requestId;
        remainingTime = 16000;
    }

    public final PacketKey getKey() {
        return key;
    }

    public final boolean advance(int deltaTime) {
        remainingTime -= deltaTime;
        // Reaching exactly zero counts as expired: two advances of 8000 return false, then true.
        return remainingTime <= 0;
    }

    public final Integer getRequestId() {
        return requestId;
    }
}
