/*
 * Polls the proximity connection for nearby peers in a loop, keeps the latest result and
 * broadcasts it to listeners. Each cycle waits on pollSignal, builds a list of discovery points,
 * queries each one and joins all returned peers into one array. That array replaces the cached one
 * under resultLock and is posted to the event handler as a DiscoveryNotifier. findPeer reads the
 * cache from other threads. An IOException sets the service's sendSignal, which HeartbeatThread
 * waits on before tearing the connection down.
 */
package com.ff.daemon;

import com.core.concurrent.Signal;
import com.core.concurrent.SlaveThread;
import com.a.log.Logger;
import com.common.util.CollectionUtils;
import com.ff.proximity.Peer;
import com.ff.settings.CoreSettings;

import java.io.IOException;
import java.util.Vector;

final class DiscoverySlaveThread extends SlaveThread {

    /**
     * Polling gate; run awaits it at the start of every cycle, so clearing it pauses discovery
     * after the current cycle.
     */
    public final Signal pollSignal;
    final NetworkService service;
    /**
     * Latest discovery result. It is replaced as a whole and never changed in place, so a reader
     * can scan its snapshot outside the lock. It starts empty, so findPeer never sees null.
     */
    private Peer[] peers;
    private final Object resultLock = new Object();

    public DiscoverySlaveThread(NetworkService service) {
        super("Discovery Slave");
        this.pollSignal = new Signal(true /* enabled */);
        this.peers = new Peer[0];
        this.service = service;
    }

    /**
     * Linear scan of a snapshot by device id. Returns null when nothing matches, including before
     * the first poll has finished.
     */
    public final Peer findPeer(String deviceId) {
        // first, get current list of peers
        Peer[] peers;
        synchronized (this.resultLock) {
            peers = this.peers;
        }

        // then search for matching peer
        for (int i = 0; i < peers.length; i++) {
            if (peers[i].getDeviceId().equals(deviceId)) {
                return peers[i];
            }
        }

        // no matches
        return null;
    }

    @Override
    public final void run() {
        while (!this.isStopRequested()) {
            // await polling to be enabled
            try {
                this.pollSignal.await();
            }
            catch (InterruptedException e) {
                // signal was interrupted so we need to die
                Logger.error("NetworkService", "Interrypted while awaiting for polling to be enabled", e);
                // An interrupt here ends the thread, not just the current cycle.
                return;
            }

            // discover peers

            Vector results = new Vector();
            try {
                Vector points = CollectionUtils.copy(this.service.extraDiscoveryPoints);
                // Exactly one entry is appended after the extra points: the configured location
                // with the discovery distance as its radius, or null.
                if (this.service.config.getBoolean(CoreSettings.discoveryUseLocation)) {
                    points.addElement(new LocationRadius(this.service.config.getLocation(CoreSettings.peerDiscoveryLocation), this.service.config.getPeerDiscoveryDistance()));
                }
                else {
                    points.addElement(null);
                }

                // for every discovery point
                for (int i = 0; i < points.size(); i++) {
                    LocationRadius point = (LocationRadius) points.elementAt(i);

                    // request points
                    Peer[] _peers;
                    // A null entry falls back to getNearbyPeers using only the configured
                    // distance.
                    if (point == null) {
                        // discover all clients by default
                        _peers = this.service.proximityConnection.getNearbyPeers(this.service.config.getPeerDiscoveryDistance());
                    }
                    else {
                        // request peers for a specific location
                        _peers = this.service.proximityConnection.getNearbyPeersNear(point.location, (int) point.radius);
                    }

                    // collecting results
                    for (int j = 0; j < _peers.length; j++) {
                        results.addElement(_peers[j]);
                    }
                }
            }
            catch (IOException e) {
                // log exception
                Logger.error("NetworkService", "Failed to discover peers", e);
                // Peers gathered before the failure are still published below. The raised
                // sendSignal wakes HeartbeatThread, which marks the network broken, stops the
                // slaves and reconnects.
                this.service.sendSignal.set(true);
            }

            // convert to array
            final Peer[] _peers = (Peer[]) CollectionUtils.toArray(results, new Peer[results.size()]);

            // assign to cache field under synchronized block
            synchronized (this.resultLock) {
                // Swapping the reference under resultLock pairs with the locked read in findPeer.
                this.peers = _peers;
            }

            // notify listeners about peers
            this.service.eventHandler.post(new DiscoveryNotifier(this, _peers));

            // sleeping for period in seconds
            try {
                // The period is configured in seconds, e.g. 30 becomes a 30000 ms sleep. A stop
                // request is only noticed at the loop head after this sleep.
                Thread.sleep(this.service.config.getInt(CoreSettings.peerUpdatePeriod) * 1000);
            }
            catch (InterruptedException e) {
                // An interrupt during the sleep ends the loop and the thread.
                break;
            }
        }
    }
}
