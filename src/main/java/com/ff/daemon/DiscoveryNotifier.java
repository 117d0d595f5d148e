/*
 * Delivers one discovery result to each NetworkEventListener the service has registered.
 * DiscoverySlaveThread posts it to the service's event handler, so listener callbacks run there
 * and not inside the polling loop.
 */
package com.ff.daemon;

import com.a.log.Logger;
import com.ff.proximity.Peer;

import java.util.Enumeration;

final class DiscoveryNotifier implements Runnable {

    private DiscoverySlaveThread discovery;
    private Peer[] peers;

    DiscoveryNotifier(DiscoverySlaveThread discovery, Peer[] peers) {
        this.discovery = discovery;
        this.peers = peers;
    }

    @Override
    public void run() {
        // for every listener
        Enumeration listeners =
            this.discovery.service.eventListeners.getListeners(NetworkEventListener.class);
        while (listeners.hasMoreElements()) {
            // notify them about discovered peers
            NetworkEventListener listener =
                (NetworkEventListener) listeners.nextElement();
            try {
                // Every listener receives the same array instance.
                listener.onDiscovered(this.discovery.service, peers);
            }
            catch (RuntimeException e) {
                // A RuntimeException from one listener is logged and swallowed, so the remaining
                // listeners are still notified.
                Logger.log("NetworkService", 0, "RE while handling discovery result", e);
            }
        }
    }
}
