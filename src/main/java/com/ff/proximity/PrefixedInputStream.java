package com.ff.proximity;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A reading stream that reads objects prefixed with their length, as written
 * by {@link PrefixedOutputStream}.
 * 
 */
final class PrefixedInputStream extends DataInputStream {
    /**
     * Constructs a data input stream from a raw one.
     * 
     * @param in
     *            a data stream
     */
    public PrefixedInputStream(final InputStream in) {
        super(in);
    }

    /**
     * Reads a length-prefixed byte array.
     * 
     * @param in
     *            an input stream
     * @return a byte array
     * @throws IOException
     *             thrown if there is an I/O error
     */
    public static byte[] readBytes(final DataInputStream in) throws IOException {
        // Layout: a 4-byte big-endian signed length, then that many bytes, as
        // PrefixedOutputStream.writeBytes writes them.
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("Invalid length prefix: " + length);
        }

        // Memory grows only as data actually arrives, in chunks of at most 8192 bytes, so a huge
        // prefix is not allocated up front. A length of 0 returns an empty array without reading.
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            // read may return fewer bytes than asked, so the loop runs until the full length is
            // read. End of stream before that raises EOFException.
            int count = in.read(chunk, 0, Math.min(remaining, chunk.length));
            if (count < 0) {
                throw new EOFException();
            }
            buffer.write(chunk, 0, count);
            remaining -= count;
        }
        return buffer.toByteArray();
    }

    /**
     * Reads a length-prefixed string.
     * 
     * @return a string
     * @throws IOException
     *             is thrown in case of I/O error
     */
    public final String readString() throws IOException {
        // Bytes are decoded with the platform default charset, the same one writeString uses to
        // encode.
        return new String(PrefixedInputStream.readBytes(this));
    }
}
