package com.telvotra.ppf.session;

import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.peer.PeerInfo;
import com.telvotra.ppf.location.DeviceLocation;

/**
 * In ProxyConnection2, each call that throws blocks until its reply arrives or the operation times
 * out. A non-zero result code from the peer is raised as ConfigLoadException with that code.
 */
public interface ConnectionApi {
    /**
     * Send a small amount of data over the channel.
     *
     * @param dataAppName name of the application, for which the data is sent
     * @param data        - the data we want to send
     * @return - 0 if data has been sent successfully, nonzero otherwise.
     * @throws ConfigLoadException - on any error on the peer device.
     */
    int sendChannel(String dataAppName, byte[] data) throws ConfigLoadException;

    /**
     * Instructs the proxy peer to start direct mode.
     *
     * @throws ConfigLoadException - on any error on the peer device.
     */
    void start() throws ConfigLoadException;

    /**
     * Set the visibility range of this application.
     */
    void setVisibilityRange(int range);

    /**
     * Sets the current physical location.
     */
    void setLocation(DeviceLocation location);

    /**
     * Gets the current peers, up to a specified limit.
     *
     * @param filterValue - value
     * @param limit       - the maximum number of peers to return in the result
     * @return an array containing information about the peers
     * @throws ConfigLoadException - on any error on the peer device.
     */
    PeerInfo[] getPeers(int filterValue, int limit) throws ConfigLoadException;

    /**
     * Get devices in the provided location
     *
     * @param location - exact Location
     * @param range    - range around the location
     * @param limit    - the maximum number of peers to return
     * @return array of peer info objects
     * @throws ConfigLoadException - on any error on the peer device.
     */
    PeerInfo[] getLocationProps(DeviceLocation location, int range, int limit) throws ConfigLoadException;

    /**
     * Gets information about specified peers
     *
     * @param deviceHandles - array of ids to get props about
     * @return an array of peer info objects
     * @throws ConfigLoadException - if the array is null or empty, or on any error on the peer device.
     */
    PeerInfo[] getProps(DeviceId[] deviceHandles) throws ConfigLoadException;

    /**
     * Instructs the proxy to connect to the proxy.
     *
     * @throws ConfigLoadException - on any error on the peer device.
     */
    void connectToProxy() throws ConfigLoadException;

    /**
     * Broadcast a small amount of data over the channel.
     *
     * @param dataAppName name of the application, for which the data is sent
     * @param data        - the datagram to send
     * @throws ConfigLoadException - on any error on the peer device.
     */
    void sendDatagram(String dataAppName, byte[] data) throws ConfigLoadException;

    /**
     * Instructs the proxy peer to disconnect from the proxy, if connected.
     *
     * @throws ConfigLoadException - on any error on the peer device.
     */
    void disconnectFromProxy() throws ConfigLoadException;

    /**
     * Instructs the proxy peer to stop direct mode, if it is started.
     *
     * @throws ConfigLoadException - on any error on the peer device.
     */
    void stopDirect() throws ConfigLoadException;

    /**
     * Asks for the current (physical) location.
     */
    DeviceLocation enableLocation() throws ConfigLoadException;

    /**
     * Sends BYE command.
     *
     * @throws ConfigLoadException
     *             if the request fails.
     */
    public void sendBye() throws ConfigLoadException;

    /**
     * In ProxyConnection2 this starts the timeout checking that lets pending operations expire.
     * Call it before sending requests.
     */
    void begin() throws ConfigLoadException;

    /**
     * In ProxyConnection2 this stops timeout checking, releases the shared state and shuts down
     * the executor. It may block for up to two 10-second waits.
     */
    void release();
}
