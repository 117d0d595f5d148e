/*
 * Encodes a packet as JSON text or UTF-8 bytes. A ContactFormatException from toJson becomes an
 * IOException with the same message, the same way PacketCodec reports decoding errors.
 */
package com.ff.daemon.packet;

import com.common.json.ContactFormatException;

import java.io.IOException;

public final class PacketSerializer {

    private PacketSerializer() {
    }

    public static byte[] toBytes(Packet packet)
        throws IOException {

        try {
            return packet.toJson().toString().getBytes("UTF-8");
        }
        catch (ContactFormatException e) {
            throw new IOException(e.getMessage());
        }
    }

    public static String toJsonString(Packet packet)
        throws IOException {

        try {
            return packet.toJson().toString();
        }
        catch (ContactFormatException e) {
            throw new IOException(e.getMessage());
        }
    }
}
