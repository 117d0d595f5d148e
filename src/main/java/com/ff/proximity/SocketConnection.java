/*
 * Connection to a relay server over one Transport socket. Each Request writes an int type and its
 * fields into a buffer, sends that buffer as one length-prefixed block, and reads one
 * length-prefixed block back. connect() opens the socket, registers this device's id and location,
 * pushes the visibility range, and subscribes to settings changes through SocketStateListener.
 * receive() polls the server and buffers the returned datagrams in incomingQueue.
 * Request.sendAndReceive locks this object, so request/response pairs from different threads never
 * interleave on the socket.
 */
package com.ff.proximity;

import com.framework.errors.ConnectionInterruptedException;
import com.framework.net.SocketProvider;
import com.framework.net.Transport;
import com.framework.concurrent.MessageQueue;
import com.a.location.GeoPoint2;
import com.a.log.Logger;
import com.a.prefs.PreferenceApplier;
import com.ff.settings.CoreSettings;

import java.io.IOException;
import java.util.Vector;

/**
 * Proxied socket connection.
 * 
 */
public final class SocketConnection implements Connection {
    /**
     * Server host to connect.
     */
    private final String host;

    /**
     * Server port to connect.
     */
    private final int port;

    /**
     * Received messages queue.
     */
    private final MessageQueue incomingQueue = new MessageQueue(1024);

    /**
     * Self peer.
     */
    private final Peer selfPeer;

    /**
     * Reference to config.
     */
    private final CoreSettings config;

    /**
     * Socket to connect to server.
     */
    private Transport socket;

    /**
     * Output stream.
     */
    PrefixedOutputStream output;

    /**
     * Input stream.
     */
    PrefixedInputStream input;

    /**
     * Configuration listener.
     */
    private final PreferenceApplier listener = new SocketStateListener(this);

    /**
     * Constructs a socket connection.
     * 
     * @param newHost
     *            a host of a target contact proxy
     * @param newPort
     *            a port of a target contact proxy
     * @param newSelfPeer
     *            a self peer object
     * @param cfg
     *            a cfg
     */
    public SocketConnection(final String newHost, final int newPort,
	    final Peer newSelfPeer, final CoreSettings cfg) {
	if (newSelfPeer == null) {
	    throw new IllegalArgumentException("Self peer cannot be null");
	}
	if (newHost == null) {
	    throw new IllegalArgumentException("Host cannot be null");
	}
	// The port must be positive, and the host and self peer must be non-null.
	if (newPort <= 0) {
	    throw new IllegalArgumentException(
		    "Port cannot be less or equal to zero");
	}

	this.host = newHost;
	this.port = newPort;
	this.selfPeer = newSelfPeer;
	this.config = cfg;
    }
    
    /**
     * Sends the visibility range to server.
     * 
     * @param range
     *            a range to apply
     * @throws IOException
     *             is thrown, when there is an error of connection
     */
    private synchronized void sendRange(final int range) throws IOException {
	// The range is sent as a single int field; the reply block is read and discarded.
	Request request = new Request(this, 8);
	request.getOutput().writeInt(range);
	request.sendAndReceive();
    }

    /**
     * Refreshes range.
     */
    final void refreshRange() {
	// The range is 0 when getSelfVisibility() returns 2, otherwise the user distance. Send
	// failures are logged rather than thrown, so a settings change never passes an IOException to
	// its caller.
	int range = this.config.getSelfVisibility() == 2 ? 0
		: this.config.getUserVisibilityDistance();

	synchronized (this) {
	    try {
		sendRange(range);
	    } catch (IOException e) {
		Logger.error("SocketProximityConnection", e);
	    }
	}
    }

    @Override
    public final synchronized Peer getPeer(final String deviceId) throws IOException {
	Request request = new Request(this, 6);
	request.getOutput().writeString(deviceId);
	PrefixedInputStream response = request.sendAndReceive();

	// The reply starts with a found flag. Only when it is true are distance, latitude and
	// longitude read, in that order; otherwise the result is null.
	if (response.readBoolean()) {
	    int distance = response.readInt();
	    double latitude = response.readDouble();
	    double longitude = response.readDouble();
	    return new Peer(deviceId, distance, new GeoPoint2(latitude,
		    longitude));
	}

	return null;
    }

    @Override
    public final synchronized void connect() throws IOException {
	// The streams are created only after the transport connects, and every later request writes to
	// output and reads from input.
	this.socket = SocketProvider.instance().open(this.host, this.port, 30000);
	this.socket.connect();

	this.input = new PrefixedInputStream(this.socket.getInputStream());
	this.output = new PrefixedOutputStream(this.socket.getOutputStream());

	GeoPoint2 selfLocation = this.selfPeer.getLocation();
	// Without a known location, the device registers at latitude 0.0, longitude 0.0.
	if (selfLocation == null) {
	    selfLocation = new GeoPoint2(0.0, 0.0);
	}

	Request request = new Request(this, 0);
	PrefixedOutputStream output = request.getOutput();
	output.writeString(this.selfPeer.getDeviceId());
	output.writeDouble(selfLocation.getLatitude());
	output.writeDouble(selfLocation.getLongitude());
	request.sendAndReceive();

	// The range is pushed, and the listener added, only after the registration request has
	// returned.
	refreshRange();

	this.config.addApplier(this.listener);
    }

    @Override
    public final synchronized void setSelfLocation(final GeoPoint2 location) {
	this.selfPeer.setLocation(location);

	// Failures here, including a null location, are logged and swallowed, so callers never see
	// them.
	try {
	    GeoPoint2 selfLocation = this.selfPeer.getLocation();
	    if (selfLocation == null) {
		throw new IOException("Self location is null");
	    }

	    Request request = new Request(this, 4);
	    PrefixedOutputStream output = request.getOutput();
	    output.writeDouble(selfLocation.getLatitude());
	    output.writeDouble(selfLocation.getLongitude());
	    request.sendAndReceive();
	} catch (IOException e) {
	    Logger.log("SocketProximityConnection", 2, e);
	}
    }

    @Override
    public final synchronized void send(final Datagram datagram) throws IOException {
	Request request = new Request(this, 2);

	PrefixedOutputStream output = request.getOutput();
	output.writeString(datagram.getDeviceId());
	// The payload is nested as its own length-prefixed block after the prefixed recipient id.
	PrefixedOutputStream.writeBytes(output, datagram.getData());

	request.sendAndReceive();
    }

    @Override
    public final synchronized Peer[] getNearbyPeers(final int distance) throws IOException {
	return getNearbyPeersNear(null, distance);
    }

    @Override
    public final synchronized Peer[] getNearbyPeersNear(final GeoPoint2 location,
	    final int distance) throws IOException {
	Request request = new Request(this, 1);

	PrefixedOutputStream output = request.getOutput();
	// A boolean tells the server whether coordinates follow; getNearbyPeers passes null, so only
	// the flag and the distance are sent.
	output.writeBoolean(location != null);
	if (location != null) {
	    output.writeDouble(location.getLatitude());
	    output.writeDouble(location.getLongitude());
	}
	output.writeInt(distance);

	PrefixedInputStream response = request.sendAndReceive();
	Vector peers = new Vector();
	// The reply is a count followed by that many records of id, distance, latitude and longitude;
	// a count of 0 yields an empty array. Each id goes through the Peer constructor, which throws
	// IllegalArgumentException on a malformed id.
	int num = response.readInt();

	for (int i = 0; i < num; i++) {
	    String deviceId = response.readString();
	    int peerDistance = response.readInt();
	    double latitude = response.readDouble();
	    double longitude = response.readDouble();
	    peers.addElement(new Peer(deviceId, peerDistance, new GeoPoint2(
		    latitude, longitude)));
	}

	Peer[] list = new Peer[peers.size()];
	peers.copyInto(list);
	return list;
    }

    @Override
    public final Datagram receive() throws IOException {
	try {
	    // Each round asks the server for pending datagrams, queues all of them, and sleeps 500 ms
	    // if none came. Other calls can run between rounds because each poll holds the lock only
	    // inside sendAndReceive.
	    while (this.incomingQueue.size() == 0) {
		Request request = new Request(this, 7);
		PrefixedInputStream response = request.sendAndReceive();
		int count = response.readInt();

		for (int i = 0; i < count; i++) {
		    String sender = response.readString();
		    byte[] data = PrefixedInputStream.readBytes(response);
		    this.incomingQueue.put(new Datagram(sender, data));
		}

		if (this.incomingQueue.size() == 0) {
		    int pollInterval = 500;

		    // no data received, sleep for some time
		    Thread.sleep(pollInterval);
		}
	    }

	    return (Datagram) this.incomingQueue.take();
	} catch (InterruptedException ex) {
	    Thread.currentThread().interrupt();
	    throw new ConnectionInterruptedException();
	}
    }

    @Override
    public final synchronized void disconnect() throws IOException {
	// Calling this before connect() fails with IOException.
	if (this.socket == null) {
	    throw new IOException("Not connected");
	}

	this.config.removeApplier(this.listener);

	// The closing request is best effort: its failure is only logged, and stream close errors are
	// ignored, so socket.close() is still reached.
	try {
	    Request request = new Request(this, 5);
	    request.sendAndReceive();
	} catch (IOException e) {
	    Logger.log("SocketProximityConnection", 2, e);
	}

	try {
	    this.input.close();
	} catch (IOException e) {
	}

	try {
	    this.output.flush();
	    this.output.close();
	} catch (IOException e) {
	}

	this.socket.close();
    }
}
