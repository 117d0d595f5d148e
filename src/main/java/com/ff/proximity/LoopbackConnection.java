/*
 * A Connection that needs no network. Datagrams passed to send() go into an in-memory MessageQueue
 * of capacity 128 and come back from receive() in the order they were queued. Every peer query
 * answers with the single self peer, connect() does nothing, and disconnect() only empties the
 * queue.
 */
package com.ff.proximity;

import com.framework.errors.ConnectionInterruptedException;
import com.framework.concurrent.MessageQueue;
import com.a.location.GeoPoint2;

import java.io.IOException;

/**
 * Just loops data back.
 * 
 */
public class LoopbackConnection implements Connection {
    /**
     * Received messages queue.
     */
    private final MessageQueue queue = new MessageQueue(128);

    /**
     * Self peer.
     */
    protected final Peer selfPeer;

    /**
     * Constructs a loopback connection.
     * 
     * @param newSelfPeer
     *            a self peer object
     */
    public LoopbackConnection(final Peer newSelfPeer) {
	if (newSelfPeer == null) {
	    throw new IllegalArgumentException("Self peer cannot be null");
	}

	this.selfPeer = newSelfPeer;
    }

    @Override
    public Peer getPeer(final String deviceId) {
	// Returns the self peer for any deviceId, including ids that do not match it.
	return this.selfPeer;
    }

    @Override
    public final void connect() {
    }

    @Override
    public final void setSelfLocation(final GeoPoint2 location) {
	this.selfPeer.setLocation(location);
    }

    @Override
    public void send(final Datagram datagram) throws IOException {
	if (datagram == null) {
	    throw new IllegalArgumentException("Datagram to send cannot be null");
	}

	try {
	    // If put is interrupted, the thread's interrupt flag is restored before
	    // ConnectionInterruptedException is thrown, so callers further up can still see the
	    // interrupt.
	    this.queue.put(datagram);
	} catch (InterruptedException ex) {
	    Thread.currentThread().interrupt();
	    throw new ConnectionInterruptedException();
	}
    }

    @Override
    public Peer[] getNearbyPeers(final int distance) {
	return new Peer[] { this.selfPeer };
    }

    @Override
    public final Peer[] getNearbyPeersNear(final GeoPoint2 location,
	    final int distance) {
	return getNearbyPeers(distance);
    }

    @Override
    public final Datagram receive() throws IOException {
	try {
	    Datagram datagram = (Datagram) this.queue.take();

	    // A null taken from the queue is treated as a closed connection and is reported as
	    // IOException instead of being returned.
	    if (datagram == null) {
		throw new IOException("Connection was closed");
	    }

	    return datagram;
	} catch (InterruptedException ex) {
	    Thread.currentThread().interrupt();
	    throw new ConnectionInterruptedException();
	}
    }

    @Override
    public final void disconnect() {
	// Clearing drops any datagrams that were sent but not yet received.
	this.queue.clear();
    }
}
