/*
 * Writes packet fields to an output stream in little-endian order. It swaps the bytes of each
 * multi-byte value and passes the result to a DataOutputStream, which writes big-endian. Strings
 * go out either with a length prefix or in a fixed 64-byte field, and bytes and buffers are copied
 * unchanged.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.peer.DeviceId;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class LittleEndianWriter implements PacketWriter {

    private final DataOutputStream out;

    private final OutputStream os;

    public LittleEndianWriter(OutputStream outputStream) {
        os = outputStream;
        out = new DataOutputStream(os);
    }

    @Override
    public final void writeDouble(double d) throws IOException {
        long l = Double.doubleToLongBits(d);

        // Reverses all eight bytes of the IEEE bit pattern. Bits 0x0102030405060708 are written as
        // 08 07 06 05 04 03 02 01.
        l = (((l & 0x00000000000000FFL) << 56) | ((l & 0x000000000000FF00L) << 40) | ((l & 0x0000000000FF0000L) << 24) | ((l & 0x00000000FF000000L) << 8) | ((l & 0x000000FF00000000L) >>> 8) | ((l & 0x0000FF0000000000L) >>> 24) | ((l & 0x00FF000000000000L) >>> 40) | ((l & 0xFF00000000000000L) >>> 56));
        out.writeLong(l);
    }

    @Override
    public final void writeInt(int l) throws IOException {
        // Reverses the four bytes. 0x12345678 becomes 0x78563412 and is written as 78 56 34 12.
        l = (((l & 0x000000FF) << 24) | ((l & 0x0000FF00) << 8) | ((l & 0x00FF0000) >>> 8) | ((l & 0xFF000000) >>> 24));

        out.writeInt(l);
    }

    @Override
    public final void writeBuffer(DeviceId buffer) throws IOException {
        out.write(buffer.getBytes());
    }

    @Override
    public final void writeLpString(String s) throws IOException {
        // Encodes with the platform default charset, so the prefix counts bytes, not characters.
        // Only the low 16 bits of a length above 65535 are written.
        byte b[] = s.getBytes();
        writeShort(b.length); // length of string
        if (b.length != 0) {
            writeBytes(b);
        }
    }

    @Override
    public final void writeBytes(byte[] bytes) throws IOException {
        out.write(bytes);
    }

    @Override
    public final void writeBytes(byte bytes[], int offset, int len) throws IOException {
        out.write(bytes, offset, len);
    }

    @Override
    public final void writeShort(int l) throws IOException {
        // Only the low 16 bits reach the stream, bytes swapped. For example, 0x1234 gives 0x3412,
        // written as 34 12.
        int l1 = ((l & 0xFF) << 8) | ((l >>> 8) & 0xFF);

        this.out.writeShort(l1);
    }

    @Override
    public final void writeFixedString(String s) throws IOException {
        byte arr[] = s.getBytes();
        // Always emits exactly 64 bytes. A 10-byte string is followed by 54 zero bytes, while one
        // of 64 or more bytes is cut to its first 64 with no terminating zero.
        if (64 > arr.length) {
            writeBytes(arr);
            int i = 64 - arr.length - 1;
            while (i >= 0) {
                out.writeByte(0);
                --i;
            }
        } else {
            out.write(arr, 0, 64);
        }
    }

    @Override
    public final void writeByte(int l) throws IOException {
        out.writeByte(l);
    }
}
