package com.ff.proximity;

import com.core.concurrent.Signal;
import com.common.util.ErrorReporter;
import com.a.location.GeoPoint2;
import com.a.location.LocationException;
import com.a.location.LocationTracker;

import java.io.IOException;

/**
 * A connection that understands location.
 * 
 */
public final class LocationConnection {
    /**
     * A connection object.
     */
    final Connection connection;

    /**
     * Connection lock.
     */
    private final Object connectLock = new Object();

    /**
     * Peer lock.
     */
    private final Object peerLock = new Object();

    /**
     * Nearby lock.
     */
    private final Object nearbyLock = new Object();

    /**
     * Peer lookup lock.
     */
    private final Object peerLookupLock = new Object();

    /**
     * Location lock.
     */
    final Object locationLock = new Object();

    /**
     * Location latch.
     */
    final Signal locationLatch = new Signal(false);

    /**
     * Location listener.
     */
    private final LocationListener2 locationListener = new LocationListener2(this);

    /**
     * Location tracker.
     */
    private final LocationTracker locationTracker;

    /**
     * Constructs a location-aware connection.
     * 
     * @param connection
     *            a proximity connection
     * @param locationTracker
     *            a location tracker
     */
    public LocationConnection(final Connection connection, final LocationTracker locationTracker) {
        // Both collaborators are required; a null is rejected before any field is assigned.
        ErrorReporter.checkNotNull(connection, "Proximity connection implementation");
        ErrorReporter.checkNotNull(locationTracker, "Location tracker");

        this.connection = connection;
        this.locationTracker = locationTracker;
    }

    /**
     * Fetches available state of the peer with the requested device identifier.
     * 
     * @param deviceId
     *            a device id to search for
     * @return an object, containing peer's state or null if the peer is not
     *         found
     * @throws IOException
     *             is thrown to indicate that the data transfer has failed in an
     *             I/O error
     */
    public final Peer getPeer(final String deviceId) throws IOException {
        ErrorReporter.checkNotNull(deviceId, "Device id");

        // Each kind of call holds its own lock, so a lookup, a send, a nearby query and a receive
        // can run at the same time, while calls of the same kind wait for one another.
        synchronized (peerLookupLock) {
            return connection.getPeer(deviceId);
        }
    }

    /**
     * Connects to PPF service or proxy or (in some implmentations) acquires
     * location.
     * 
     * @throws IOException
     *             is thrown to indicate that the data transfer has failed in an
     *             I/O error
     */
    public final void connect() throws IOException {
        // connect and disconnect lock on this object, not on any of the operation locks, so they
        // are serialized only with each other.
        synchronized (this) {
            connection.connect();
        }
    }

    /**
     * Transmits a datagram to a specified receiver peer.
     * 
     * @param datagram
     *            a datagram to transmit
     * @throws IOException
     *             is thrown to indicate that the data transfer has failed in an
     *             I/O error
     */
    public final void send(final Datagram datagram) throws IOException {
        synchronized (connectLock) {
            connection.send(datagram);
        }
    }

    /**
     * Retrieves a list of peers nearby this device.
     * 
     * @param distance
     *            a distance to search peers in, in meters
     * @return an array of devices ids, presumably nearby this device (in close
     *         vicinity)
     * @throws IOException
     *             is thrown to indicate that the data transfer has failed in an
     *             I/O error
     */
    public final Peer[] getNearbyPeers(final int distance) throws IOException {
        synchronized (nearbyLock) {
            return connection.getNearbyPeers(distance);
        }
    }

    /**
     * Retrieves a list of peers nearby the specified location.
     * 
     * @param location
     *            a location to get peers near
     * @param distance
     *            a distance to search peers in, in meters
     * @return an array of devices ids, presumably nearby the location (in close
     *         vicinity)
     * @throws IOException
     *             is thrown to indicate that the data transfer has failed in an
     *             I/O error
     */
    public final Peer[] getNearbyPeersNear(final GeoPoint2 location, final int distance) throws IOException {
        ErrorReporter.checkNotNull(location, "Location");

        synchronized (nearbyLock) {
            return connection.getNearbyPeersNear(location, distance);
        }
    }

    /**
     * Receives opaque data, sent by peers.
     * 
     * @return an intercepted datagram of data
     * @throws IOException
     *             is thrown to indicate that the data transfer has failed in an
     *             I/O error
     */
    public final Datagram receive() throws IOException {
        // receive may block until a datagram arrives. Holding peerLock keeps other receivers
        // waiting, but sends and queries use other locks and keep running.
        synchronized (peerLock) {
            return connection.receive();
        }
    }

    /**
     * Disconnects from PPF service or proxy.
     * 
     * @throws IOException
     *             is thrown to indicate that the data transfer has failed in an
     *             I/O error
     */
    public final void disconnect() throws IOException {
        synchronized (this) {
            // The listener is removed before the connection is closed, so this tracker stops
            // forwarding locations before the connection goes down.
            locationTracker.removeListener(locationListener);
            connection.disconnect();
        }
    }

    /**
     * Waits for location to be acquired.
     * 
     * @throws LocationException
     *             is thrown, if location service is not available
     * @throws InterruptedException
     *             thrown if thread is interrupted
     */
    public final void awaitLocation() throws LocationException, InterruptedException {
        // The latch is reset first, so a location delivered during an earlier wait cannot end this
        // wait at once.
        this.locationLatch.set(false);

        // A location the tracker already holds is delivered right away, which sets the latch
        // before the wait begins.
        GeoPoint2 location = this.locationTracker.getLocation();
        if (location != null) {
            this.locationListener.onLocation(location);
        }
        // The listener stays registered after this method returns and keeps forwarding updates
        // until disconnect removes it.
        this.locationTracker.addListener(this.locationListener);

        // A false result means no location arrived in time. It is reported as an exception rather
        // than ending with a silent return.
        if (!this.locationLatch.await(900000L)) {
            throw new LocationException("Failed to determine location - timeout");
        }
    }
}
