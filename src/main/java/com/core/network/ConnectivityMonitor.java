package com.core.network;

/**
 * Tells whether the device has a network connection.
 */
public interface ConnectivityMonitor {

    /** Whether a network connection is up now. */
    boolean isSet();
}
