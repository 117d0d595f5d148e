package com.framework.errors;

import java.io.IOException;

/**
 * A connection's wait or transfer was interrupted (the thread was interrupted or the connection
 * closed meanwhile).
 */
public class ConnectionInterruptedException extends IOException {

    public ConnectionInterruptedException() {
        super("Connection interrupted");
    }
}
