/*
 * Connection backed by the ConnectionApi that ProxyFactory creates. connect() builds the API
 * object with a PpfCallback and calls begin(). It then either starts the network or connects to a
 * proxy, depending on the networkType setting. The callback feeds incoming Datagrams into
 * incomingQueue; on a network state change it sets closed and enqueues null, which receive()
 * reports as IOException. Outgoing calls check closed first and turn ConfigLoadException into
 * IOException. While connected, a PpfStateListener registered with the config calls updateRange()
 * when visibility settings change.
 */
package com.ff.proximity;

import android.content.Context;
import android.os.Looper;

import com.framework.errors.ConnectionInterruptedException;
import com.framework.concurrent.MessageQueue;
import com.a.location.GeoPoint2;
import com.a.log.Logger;
import com.a.prefs.PreferenceApplier;
import com.ff.settings.AppSettings;
import com.ff.settings.CoreSettings;
import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.peer.PeerInfo;
import com.telvotra.ppf.session.ConnectionApi;
import com.telvotra.ppf.session.ProxyFactory;

import java.io.IOException;

/**
 * Uses PPF to connect to peers.
 * 
 */
public final class PpfConnection implements Connection {
    /**
     * Received messages queue.
     */
    final MessageQueue incomingQueue = new MessageQueue(1024);

    /**
     * Configuration listener.
     */
    private final PreferenceApplier listener = new PpfStateListener(this);

    /**
     * PPF object.
     */
    private ConnectionApi ppf;

    /**
     * Application identifier.
     */
    private final String applicationId;

    /**
     * Context of the application.
     */
    private final Context context;

    /**
     * A reference to config.
     */
    private final CoreSettings config;

    /**
     * A flag to ensure to check for connection status for datagram receive.
     */
    boolean closed;

    /**
     * Constructs a PPF connection.
     * 
     * @param appId
     *            an identifier of application
     * @param newContext
     *            a context of an Android application
     * @param cfg
     *            a cfg
     */
    public PpfConnection(final String appId, final Context newContext,
            final CoreSettings cfg) {
        // connect(), updateRange() and disconnect() use these fields without null checks, so all
        // three are required here.
        if (appId == null) {
            throw new IllegalArgumentException(
                    "Application identifier cannot be null");
        }
        if (newContext == null) {
            throw new IllegalArgumentException("Android context cannot be null");
        }
        if (cfg == null) {
            throw new IllegalArgumentException("Config cannot be null");
        }

        this.applicationId = appId;
        this.context = newContext;
        this.config = cfg;
    }

    /**
     * Throws an exception, if connection was closed.
     * 
     * @throws IOException
     *             is thrown if there is a problem with socket
     */
    private synchronized void throwIfClosed() throws IOException {
        // closed is set by PpfCallback and cleared at the end of a successful connect(). This
        // method is synchronized on this, the same monitor used by the blocks that write the flag.
        if (this.closed) {
            throw new IOException("Connection on PPF side is lost");
        }
    }

    /**
     * Updates visibility range.
     */
    final void updateRange() {
        // The range is 0 when getSelfVisibility() returns 2, otherwise the user's visibility
        // distance; for example, a distance of 300 with any other visibility value sends 300.
        int range = this.config.getSelfVisibility() == 2 ? 0
                : this.config.getUserVisibilityDistance();

        synchronized (this) {
            // ppf stays null until connect() has created it, so a settings change before that
            // point is ignored.
            if (this.ppf != null) {
                this.ppf.setVisibilityRange(range);
            }
        }
    }

    @Override
    public final Peer getPeer(final String deviceId) throws IOException {
        try {
            throwIfClosed();

            PeerInfo[] peerInfos = this.ppf
                    .getProps(new DeviceId[] { new DeviceId(deviceId) });
            // A peer counts as found only when the first result has a distance other than -1;
            // otherwise null is returned. Only the first entry is examined.
            boolean found = peerInfos.length > 0
                    && peerInfos[0].getDistance() != -1;
            GeoPoint2 location = found && peerInfos[0].getLocation() != null ? new GeoPoint2(
                    peerInfos[0].getLocation().latitude,
                    peerInfos[0].getLocation().longitude)
                    : null;
            return found ? new Peer(deviceId, peerInfos[0].getDistance(),
                    location) : null;
        } catch (ConfigLoadException ex) {
            throw new IOException(ex.getMessage());
        }
    }

    @Override
    public final void connect() throws IOException {
        // The queue is emptied first, so a datagram or null marker left over from an earlier
        // session cannot be returned by receive() after reconnecting.
        this.incomingQueue.clear();

        // Compares the current thread with the main Looper's thread and refuses to run there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new IOException("PPF Instance cannot be got in main thread");
        }

        // ==== Create proxy object
        try {
            AppId appId = new AppId(this.applicationId);
            PpfCallback callback = new PpfCallback(this);
            new NullPpfListener();
            this.ppf = ProxyFactory.create(appId, this.context, callback);
        } catch (Exception e) {
            Logger.log("PPFConnection", 0, e);
            throw new IOException(e.getMessage());
        }

        Logger.info("PPFConnection", "PPF initialized");

        // ==== Start and connect to the network
        try {
            try {
                this.ppf.begin();
            } catch (ConfigLoadException e) {
                // If begin() fails, disconnect() unregisters the listener and releases the
                // half-built API object before the error reaches the outer catch, which turns it
                // into IOException.
                disconnect();
                throw e;
            }

            // A networkType of 1 selects start() and any other value selects connectToProxy();
            // getNearbyPeersNear branches on the same setting.
            int NetworkType = this.config.getInt(AppSettings.networkType);
            try {
                if (NetworkType == 1)
                    this.ppf.start();
                else
                    this.ppf.connectToProxy();
            } catch (ConfigLoadException e) {
                disconnect();
                throw e;
            }

            synchronized (this) {
                // closed is cleared only after begin() and the network step have both succeeded.
                this.closed = false;
            }
        } catch (ConfigLoadException ne) {
            throw new IOException(ne.getMessage());
        }

        // ==== Continue with initial setup
        updateRange();
        // The listener is registered after the first updateRange() call, so later visibility
        // changes keep the range current; disconnect() removes it again.
        this.config.addApplier(this.listener);

        Logger.info("PPFConnection", "Connected to PPF");
    }

    @Override
    public final void setSelfLocation(final GeoPoint2 location) throws IOException {
        // There is no closed check here.
        this.ppf.setLocation(new DeviceLocation(location.getLatitude(),
                location.getLongitude(), 0.0, 100.0));

    }

    @Override
    public final void send(final Datagram datagram) throws IOException {
        try {
            throwIfClosed();
            // Payloads longer than 64000 bytes are refused before they reach the API object;
            // exactly 64000 is allowed.
            if (datagram.getData().length > 64000) {
                throw new IOException("Datagram too large");
            }

            this.ppf.sendDatagram(datagram.getDeviceId(), datagram.getData());
        } catch (ConfigLoadException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public final Peer[] getNearbyPeers(final int distance) throws IOException {
        try {
            throwIfClosed();

            PeerInfo[] peerInfos = this.ppf.getPeers(distance, 64);
            // The result has one Peer per returned PeerInfo, in the same order; a location is
            // attached only when the PeerInfo carries one.
            Peer[] nearbyPeers = new Peer[peerInfos.length];

            for (int idx = 0; idx < peerInfos.length; ++idx) {
                nearbyPeers[idx] = new Peer(peerInfos[idx].getDeviceId()
                        .toString(), peerInfos[idx].getDistance());

                DeviceLocation location = peerInfos[idx].getLocation();
                if (location != null) {
                    nearbyPeers[idx].setLocation(new GeoPoint2(
                            location.latitude, location.longitude));
                }
            }

            return nearbyPeers;
        } catch (ConfigLoadException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public final Peer[] getNearbyPeersNear(final GeoPoint2 location, final int distance)
            throws IOException {
        try {
            Peer[] nearbyPeers;
            // With networkType 1 the location argument is ignored and the search is around this
            // device. Otherwise the search centre is built from the given coordinates, with 100.0
            // and 10.0 passed as is.
            if (config.getInt(AppSettings.networkType) == 1) {
                nearbyPeers = getNearbyPeers(distance);
            } else {
                throwIfClosed();
                DeviceLocation searchCenter = new DeviceLocation(
                        location.getLatitude(), location.getLongitude(), 100.0, 10.0);
                PeerInfo[] peerInfos = this.ppf.getLocationProps(searchCenter, distance, 64);
                nearbyPeers = new Peer[peerInfos.length];

                for (int idx = 0; idx < peerInfos.length; ++idx) {
                    DeviceLocation peerLocation = peerInfos[idx].getLocation();
                    nearbyPeers[idx] = new Peer(peerInfos[idx].getDeviceId()
                            .toString(), peerInfos[idx].getDistance(), peerLocation == null ? null
                            : new GeoPoint2(peerLocation.latitude, peerLocation.longitude));
                }
            }
            return nearbyPeers;
        } catch (ConfigLoadException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public final Datagram receive() throws IOException {
        try {
            // closed is checked only while the queue is empty, so datagrams queued before the
            // connection was lost are still delivered; once they are drained, the next call
            // throws.
            if (this.incomingQueue.size() == 0) {
                // the connection could be closed while thread is waiting for
                // datagram,
                // we should throw exception in this case
                throwIfClosed();
            }

            Datagram result = (Datagram) this.incomingQueue.take();

            // A null entry is the marker PpfCallback enqueues on a network state change, so a
            // receiver already blocked in take() wakes up and gets IOException.
            if (result == null) {
                throw new IOException(
                        "Disconnected from PPF (incoming datagram queue has returned null)");
            }

            return result;
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new ConnectionInterruptedException();
        }
    }

    @Override
    public final void disconnect() throws IOException {
        // The listener is removed first, so settings changes during teardown no longer call
        // updateRange().
        this.config.removeApplier(this.listener);

        if (this.ppf != null) {
            try {
                try {
                    // release() runs in finally, so it runs even if sendBye() throws; a
                    // ConfigLoadException from either call becomes IOException.
                    this.ppf.sendBye();
                } finally {
                    this.ppf.release();
                }
            } catch (ConfigLoadException e) {
                throw new IOException(e.getMessage());
            }
            Logger.info("PPFConnection", "PPF connection closed");
        }
    }
}
