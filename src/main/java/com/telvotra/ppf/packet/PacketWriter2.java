/*
 * Serializes primitive values, raw byte arrays, device ids and two string layouts onto an output
 * stream through a DataOutputStream wrapper, so every multi-byte number goes out big-endian.
 * Strings are written either with a two-byte length prefix or as a fixed 64-byte field.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.peer.DeviceId;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PacketWriter2 implements PacketWriter {

    private final OutputStream stream;
    private final DataOutputStream dataStream;

    public PacketWriter2(OutputStream stream) {
        this.stream = stream;
        dataStream = new DataOutputStream(stream);
    }

    @Override
    public final void writeDouble(double d) throws IOException {
        // Writing the raw IEEE bit pattern as a long gives the same eight bytes as
        // DataOutputStream.writeDouble, with NaN values in canonical form.
        long lDouble = Double.doubleToLongBits(d);
        dataStream.writeLong(lDouble);
    }

    @Override
    public final void writeInt(int i) throws IOException {
        dataStream.writeInt(i);
    }

    @Override
    public final void writeBuffer(DeviceId id) throws IOException {
        dataStream.write(id.getBytes());
    }

    @Override
    public final void writeLpString(String s) throws IOException {
        // getBytes uses the platform default charset, so the prefix holds the byte count rather
        // than the character count; an empty string writes only a zero prefix.
        byte[] bytes = s.getBytes();
        writeShort(bytes.length);
        if (bytes.length != 0) {
            writeBytes(bytes);
        }
    }

    @Override
    public final void writeBytes(byte[] bytes) throws IOException {
        dataStream.write(bytes);
    }

    @Override
    public final void writeBytes(byte[] bytes, int offset, int len) throws IOException {
        dataStream.write(bytes, offset, len);
    }

    @Override
    public final void writeShort(int i) throws IOException {
        dataStream.writeShort(i);
    }

    // Writes exactly 64 bytes: zero-padded or truncated.
    @Override
    public final void writeFixedString(String s) throws IOException {
        byte[] bytes = s.getBytes();
        int len = 64;
        if (len > bytes.length) {
            writeBytes(bytes);
            // The loop runs paddingLen+1 times: for a 10-byte string paddingLen is 53, giving 54
            // zero bytes and 64 in total.
            int paddingLen = len - bytes.length - 1;
            for (int i = paddingLen; i >= 0; --i) {
                dataStream.writeByte(0);
            }
        } else {
            dataStream.write(bytes, 0, len);
        }
    }

    @Override
    public final void writeByte(int b) throws IOException {
        dataStream.writeByte(b);
    }
}
