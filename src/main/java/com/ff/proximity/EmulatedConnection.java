/*
 * Wraps another Connection so that every call except setSelfLocation first invokes the shared
 * NetworkEmulator's delay() and then forwards to the wrapped connection with the same arguments,
 * returning its result or exception unchanged. The factory builds it around a
 * ContactSourceRegistry, so callers reach that registry's peers and data only through this
 * wrapper.
 */
package com.ff.proximity;

import com.a.location.GeoPoint2;
import com.framework.net.NetworkEmulator;

import java.io.IOException;

/**
 * Wraps the connection with mobile-like network capabilities.
 * 
 * @see NetworkEmulator
 */
public final class EmulatedConnection implements Connection {
    /**
     * Network emulator.
     */
    private final NetworkEmulator networkEmulator;

    /**
     * Wrapped connection.
     */
    private final Connection connection;

    /**
     * Constructs an emulator wrapper.
     * 
     * @param networkEmulator
     *            a universal emulator instance
     * @param connection
     *            a connection to wrap
     */
    public EmulatedConnection(final NetworkEmulator networkEmulator,
	    final Connection connection) {
	// Both collaborators are required here, so the forwarding methods can use them without further
	// checks.
	if (networkEmulator == null) {
	    throw new IllegalArgumentException("Network emulator cannot be null");
	}
	if (connection == null) {
	    throw new IllegalArgumentException("Connection cannot be null");
	}

	this.networkEmulator = networkEmulator;
	this.connection = connection;
    }

    @Override
    public final Peer getPeer(final String deviceId) throws IOException {
	// delay() runs before forwarding, so the wrapped call starts only after it returns; if delay()
	// throws, the wrapped connection is never reached.
	this.networkEmulator.delay();
	return this.connection.getPeer(deviceId);
    }

    @Override
    public final void connect() throws IOException {
	this.networkEmulator.delay();
	this.connection.connect();
    }

    @Override
    public final void setSelfLocation(final GeoPoint2 location)
	    throws IOException {
	// Unlike every other method here, location updates are forwarded without calling delay().
	this.connection.setSelfLocation(location);
    }

    @Override
    public final void send(final Datagram datagram) throws IOException {
	this.networkEmulator.delay();
	this.connection.send(datagram);
    }

    @Override
    public final Peer[] getNearbyPeers(final int distance) throws IOException {
	this.networkEmulator.delay();
	return this.connection.getNearbyPeers(distance);
    }

    @Override
    public final Peer[] getNearbyPeersNear(final GeoPoint2 location,
	    final int distance) throws IOException {
	this.networkEmulator.delay();
	return this.connection.getNearbyPeersNear(location, distance);
    }

    @Override
    public final Datagram receive() throws IOException {
	this.networkEmulator.delay();
	return this.connection.receive();
    }

    @Override
    public final void disconnect() throws IOException {
	this.networkEmulator.delay();
	this.connection.disconnect();
    }
}
