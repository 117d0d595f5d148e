/*
 * Contract for an outgoing byte sink that takes whole arrays, exposes its OutputStream and can be
 * closed.
 */
package com.telvotra.ppf.packet;

import java.io.IOException;
import java.io.OutputStream;

public interface PacketStream {

    void close() throws IOException;

    void write(byte[] b) throws IOException;

    OutputStream getOutputStream();
}
