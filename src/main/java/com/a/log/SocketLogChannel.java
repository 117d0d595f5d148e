/*
 * Sends each record's message over a connection opened in the constructor, using
 * DataOutputStream.writeUTF. The first failed write sets failed, and every later record is
 * silently dropped.
 */
package com.a.log;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Simple socket log channel
 */
public final class SocketLogChannel implements LogChannel {

    private final com.framework.net.Transport socket;
    private final DataOutputStream output;
    private boolean failed;

    public SocketLogChannel(String host, int port) throws IOException {
        this.socket = com.framework.net.SocketProvider.instance().open(host, port, 5 * 1000);
        try {
            this.socket.connect();
            this.output = new DataOutputStream(this.socket.getOutputStream());
        } catch (IOException e) {
            try {
                this.socket.close();
            } catch (IOException e2) {
                e.addSuppressed(e2);
            }
            throw e;
        }
    }

    @Override
    public final void close() {
        // Input, output and socket are closed separately, each failure ignored, so the later steps
        // still run.
        try {
            this.socket.getInputStream().close();
        } catch (IOException e) {
        }
        try {
            this.output.close();
        } catch (IOException e2) {
        }
        try {
            this.socket.close();
        } catch (IOException e3) {
        }
    }

    @Override
    public final void write(LogRecord log) {
        if (!this.failed) {
            try {
                // writeUTF throws when a message encodes to more than 65535 bytes, which also
                // disables the channel.
                this.output.writeUTF(log.getMessage() + '\n');
            } catch (IOException e) {
                this.failed = true;
            }
        }
    }
}
