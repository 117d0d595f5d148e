/*
 * Lookup key pairing a protocol id with a message id. Two keys are equal when both ids match.
 */
package com.telvotra.ppf.packet;

public final class PacketKey {

    private int protocolId;

    public final int messageId;

    public PacketKey(int protocolId, int messageId) {
        this.protocolId = protocolId;
        this.messageId = messageId;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        PacketKey p;
        if (o != null && o instanceof PacketKey) {
            p = (PacketKey) o;
            result = (o == p) || (p.messageId == this.messageId && p.protocolId == this.protocolId);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Places protocol ids 2^20 apart, so key (1, 5) hashes to 1048581. Keys that differ in
        // both ids can still collide, which equals then resolves.
        return (protocolId * (1024 * 1024) + messageId);
    }

    @Override
    public final String toString() {
        return "("
                + "protocolId=" + protocolId
                + ", messageId=" + messageId
                + ")";
    }
}
