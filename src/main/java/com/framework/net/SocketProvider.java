package com.framework.net;

import java.io.IOException;

/**
 * Makes TCP transports.
 */
public final class SocketProvider {

    private static final SocketProvider INSTANCE = new SocketProvider();

    private SocketProvider() {
    }

    public static SocketProvider instance() {
        return INSTANCE;
    }

    /**
     * Returns a transport to the host and port; call connect() on it before use.
     *
     * @param timeoutMillis how long connect() may wait
     */
    public Transport open(String host, int port, int timeoutMillis) throws IOException {
        if (host == null || port <= 0 || port > 65535) {
            throw new IOException("Bad address " + host + ":" + port);
        }
        return new Transport(host, port, timeoutMillis);
    }
}
