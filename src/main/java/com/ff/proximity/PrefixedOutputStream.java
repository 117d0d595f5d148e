package com.ff.proximity;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A writing stream that adds a length info next to written objects, so it can
 * be relayed easily.
 */
final class PrefixedOutputStream extends DataOutputStream {
    /**
     * Constructs a data output stream from a raw one.
     * 
     * @param out
     *            a data stream
     */
    public PrefixedOutputStream(final OutputStream out) {
	super(out);
    }

    /**
     * Writes a length-prefixed byte array.
     * 
     * @param out
     *            an output stream
     * @param bytes
     *            a byte array to write
     * @throws IOException
     *             is thrown in case of I/O error
     */
    public static void writeBytes(final DataOutputStream out,
	    final byte[] bytes) throws IOException {
	// A 4-byte big-endian length comes first, then the bytes. For {1, 2, 3} the output is 00 00 00
	// 03 01 02 03, which PrefixedInputStream.readBytes reads back.
	out.writeInt(bytes.length);
	out.write(bytes);
    }

    /**
     * Writes a length-prefixed string.
     * 
     * @param str
     *            a text to write
     * @throws IOException
     *             is thrown in case of I/O error
     */
    public final void writeString(final String str) throws IOException {
	// The string is encoded with the platform default charset, so the prefix counts bytes, not
	// characters.
	PrefixedOutputStream.writeBytes(this, str.getBytes());
    }
}
