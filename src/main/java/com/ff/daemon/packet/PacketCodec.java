/*
 * Turns received bytes, text or a parsed JsonObject into the matching Packet subclass. The byte
 * and String overloads lead to the JsonObject overload, which reads "_id" through a bare Packet,
 * creates an empty instance of that type and lets it parse the same JSON.
 */
package com.ff.daemon.packet;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;

import java.io.IOException;

public final class PacketCodec {

    private PacketCodec() {
    }

    public static Packet deserialize(JsonObject json)
        throws ContactFormatException {

        // determining type of packet
        Packet header = new Packet();
        // The JSON is read twice: once here for the type id, then in full by the subclass.
        header.fromJson(json);
        String packetTypeId = header.className;

        // instantiating packet
        Packet packet;
        if ("RequestContactPacket".equals(packetTypeId)) {
            packet = new RequestContactPacket();
        }
        else if ("ContactPacket".equals(packetTypeId)) {
            packet = new ContactPacket();
        }
        else if ("TextMessagePacket".equals(packetTypeId)) {
            packet = new TextMessagePacket();
        }
        else if ("DeleteProfilePacket".equals(packetTypeId)) {
            packet = new DeleteProfilePacket();
        }
        else {
            packet = null;
        }

        // unknown type of packet
        if (packet == null) {
            // An unrecognized "_id" fails here. The String overload reports it as IOException, as
            // IncomingPacketHandler expects.
            throw new ContactFormatException("Unknown class id = " + header.className);
        }

        // deserializing packet
        packet.fromJson(json);

        return packet;
    }

    public static Packet deserialize(byte[] packet)
        throws IOException {

        // A null argument is a caller error reported as IllegalArgumentException, not IOException.
        if (packet == null) throw new IllegalArgumentException();

        try {
            // try to deserialize packet
            return deserialize(new String(packet, "UTF-8"));
        }
        catch (IOException e) {
            throw e;
        }
    }

    public static Packet deserialize(String packet)
        throws IOException {

        if (packet == null) throw new IllegalArgumentException();

        try {
            return deserialize(new JsonObject(packet));
        }
        catch (ContactFormatException e) {
            // Only the message is carried over; the original exception is not attached as a cause.
            throw new IOException(e.getMessage());
        }
    }
}
