/*
 * Chooses the packet reader or writer implementation from a byte-order code.
 */
package com.telvotra.ppf.packet;

import java.io.OutputStream;

public final class PacketIoFactory {

    public final static PacketWriter createWriter(OutputStream outputStream, int order) {
        PacketWriter p = null;
        // Only 0 selects little-endian. Every other value falls through to the other
        // implementation.
        if (order == 0) { // LITTLE_ENDIAN
            p = new LittleEndianWriter(outputStream);
        } else {
            p = new PacketWriter2(outputStream);
        }
        return p;
    }

    public final static DataReader createReader(byte[] reader, int order) {
        DataReader p = null;
        // Same rule as createWriter: 0 selects little-endian and anything else selects big-endian.
        if (order == 0) { // LITTLE_ENDIAN
            p = new LittleEndianPacketReader(reader);
        } else {
            p = new BigEndianPacketReader(reader);
        }
        return p;
    }
}
