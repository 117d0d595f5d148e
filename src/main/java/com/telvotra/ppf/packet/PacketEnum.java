/*
 * A subclass instance registers its packet class for its message code in one static registry when
 * it is constructed. createPacket later builds new packets from that registry by protocol and
 * message id.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.connection.collection.LookupMap;
import com.telvotra.ppf.error.PpfException;

public abstract class PacketEnum {

    private final static LookupMap registry = new LookupMap();

    private PacketKey key;

    public PacketEnum(int code, Class c) {
        if (c == null) {
            throw new NullPointerException("[PacketEnum::ctr] Implement class is null");
        }
        // The protocol id is fixed at 1, so createPacket finds these classes only when it is
        // called with packetClass 1. A code becomes findable only once an instance for it has been
        // constructed.
        key = new PacketKey(1, code);
        registry.put(key, c);
    }

    public final int getMessageId() {
        return key.messageId;
    }

    /**
     * The registered class is built through its no-argument constructor by newInstance. An
     * unregistered pair throws PpfException naming both ids.
     */
    public static Packet createPacket(int packetClass, int messageCode) throws PpfException, IllegalAccessException, InstantiationException {
        PacketKey key = new PacketKey(packetClass, messageCode);
        Class c = (Class) registry.get(key);
        if (c == null) {
            throw new PpfException("[PacketEnum::getPacketInstance] Implementaion class for packet parameter not found: protocolId=" + packetClass + ", messageId=" + messageCode);
        }
        return (Packet) c.newInstance();
    }
}
