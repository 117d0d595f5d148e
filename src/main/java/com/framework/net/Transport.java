package com.framework.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A plain TCP connection to one host and port, made by connect().
 */
public final class Transport {

    private final String host;
    private final int port;
    private final int timeoutMillis;
    private final Socket socket = new Socket();

    Transport(String host, int port, int timeoutMillis) {
        this.host = host;
        this.port = port;
        this.timeoutMillis = timeoutMillis;
    }

    /** Connects, waiting at most the timeout given at open. */
    public void connect() throws IOException {
        socket.connect(new InetSocketAddress(host, port), timeoutMillis);
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public void close() throws IOException {
        socket.close();
    }
}
