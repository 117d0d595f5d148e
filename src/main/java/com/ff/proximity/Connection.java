package com.ff.proximity;

import com.a.location.GeoPoint2;

import java.io.IOException;

/**
 * Implements the notion of a single connection of application to the outside
 * world.
 * 
 */
public interface Connection {
    /**
     * Fetches available state of the peer with the requested device identifier.
     *
     * @param deviceId a device id to search for
     * @return an object, containing peer's state or null if the peer is not found
     * @throws IOException is thrown to indicate that the data transfer has failed in an I/O error
     */
    Peer getPeer(String deviceId) throws IOException;

    /**
     * Connects to PPF service or proxy or (in some implmentations) acquires
     * location.
     * 
     * @throws IOException
     *             is thrown in case of problems while connecting
     */
    void connect() throws IOException;

    /**
     * Sets a location of device.
     * 
     * @param location
     *            a current location
     * @throws IOException
     *             is thrown in case of problems while setting location
     */
    void setSelfLocation(GeoPoint2 location) throws IOException;

    /**
     * Transmits a datagram to a specified receiver peer.
     * 
     * @param datagram
     *            a datagram to transmit
     * @throws IOException
     *             is thrown in case of problems while sending
     */
    void send(Datagram datagram) throws IOException;

    /**
     * Retrieves a list of peers nearby this device.
     * 
     * @param distance
     *            a distance to search peers in, in meters
     * @return an array of devices ids, presumably nearby this device (in close
     *         vicinity)
     * @throws IOException
     *             is thrown in case of problems while getting peers
     */
    Peer[] getNearbyPeers(int distance) throws IOException;

    /**
     * Retrieves a list of peers nearby specified location.
     * 
     * @param location
     *            a location to get peers near
     * @param distance
     *            a distance to search peers in, in meters
     * @return an array of devices ids, presumably nearby this device (in close
     *         vicinity)
     * @throws IOException
     *             is thrown in case of problems while getting peers
     */
    Peer[] getNearbyPeersNear(GeoPoint2 location, int distance)
	    throws IOException;

    /**
     * Receives opaque data, sent by peers. Note that this method is
     * synchronous, it blocks until a datagram comes or connection is closed.
     * 
     * @return an intercepted datagram of data
     * @throws IOException
     *             is thrown in case of problems while receiving data
     */
    Datagram receive() throws IOException;

    /**
     * Disconnects from PPF service or proxy.
     * 
     * @throws IOException
     *             is thrown in case of problems while disconnecting
     */
    void disconnect() throws IOException;
}
