package com.ff.proximity;

import com.telvotra.ppf.peer.ConnectionType;
import com.telvotra.ppf.session.ProxyListener;

/**
 * Receives PPF events for a connection.
 * 
 */
final class PpfCallback implements ProxyListener {
    /**
     * Connection object.
     */
    private PpfConnection connection;

    /**
     * Constructs the callback object.
     * 
     * @param newConnection
     *            a reference to a connection
     */
    PpfCallback(final PpfConnection newConnection) {
	this.connection = newConnection;
    }

    @Override
    public final void onDataReceived(final String senderDeviceId,
	    final byte[] data) {
	try {
	    // Incoming data is queued for receive. If the thread is interrupted, the datagram is
	    // dropped and the interrupt flag is restored.
	    this.connection.incomingQueue.put(new Datagram(senderDeviceId,
		    data));
	} catch (InterruptedException ex) {
	    Thread.currentThread().interrupt();
	}
    }

    /**
     * Visibility changes reported by PPF are ignored.
     */
    @Override
    public final void onVisibilityChange(final int newDistance) {
    }

    @Override
    public final void onNetworkStateChange(final ConnectionType connectionType) {
	// Any network state change marks the connection closed first and then queues null. A receive
	// blocked on take wakes up, and one that finds the queue empty fails in throwIfClosed.
	synchronized (this.connection) {
	    // Should reject communication on application side on queue is empty
	    this.connection.closed = true;
	}
	try {
	    this.connection.incomingQueue.put(null);

	} catch (InterruptedException ex) {
	    Thread.currentThread().interrupt();
	}
    }

    @Override
    public final void onStart() {
    }

}
