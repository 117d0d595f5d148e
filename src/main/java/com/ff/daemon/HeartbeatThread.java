/*
 * Supervises the proximity connection. It connects and waits for a location fix, retrying after
 * each failure. It then starts the service's slaves and blocks until sendSignal reports that the
 * connection is broken. After that it stops the slaves, disconnects and starts over. Connection
 * status is published at each step: ESTABLISHING, DETERMINING_LOCATION and READY, or
 * BROKEN_LOCATION or BROKEN_NETWORK on failure. This repeats until a stop is requested. An
 * interrupt while connecting or retrying ends the thread.
 */
package com.ff.daemon;

import com.core.concurrent.SlaveThread;
import com.a.location.LocationException;
import com.a.log.Logger;
import com.ff.settings.CoreSettings;

import java.io.IOException;

final class HeartbeatThread extends SlaveThread {

    private NetworkService service;

    public HeartbeatThread(NetworkService service) {
        super("Heartbeat");
        this.service = service;
    }

    @Override
    public final void run() {
        while (!this.isStopRequested()) {
            // Becomes true only after both connect and awaitLocation succeed. A LocationException
            // or IOException leaves it false and triggers a retry.
            boolean initialized = false;
            while (!initialized) {
                try {
                    try {
                        this.service.setConnectionStatus(ConnectionStatus.ESTABLISHING);
                        this.service.proximityConnection.connect();
                        this.service.setConnectionStatus(ConnectionStatus.DETERMINING_LOCATION);
                        this.service.proximityConnection.awaitLocation();
                        this.service.setConnectionStatus(ConnectionStatus.READY);
                        initialized = true;
                    }
                    catch (LocationException e) {
                        Logger.log("NetworkService", 1, "Failed to determine location", e);
                        this.service.setConnectionStatus(ConnectionStatus.BROKEN_LOCATION);
                    }
                    catch (IOException e) {
                        Logger.log("NetworkService", 1, "Failed to connect", e);
                        this.service.setConnectionStatus(ConnectionStatus.BROKEN_NETWORK);
                    }
                            
                    // On failure the partly opened connection is closed first, so the next attempt
                    // starts from a fresh connect.
                    if (!(initialized)) {
                        try {
                            this.service.proximityConnection.disconnect();
                        }
                        catch (IOException e1) {
                            Logger.log("NetworkService", 2, "Failed to close proximity connection", e1);
                        }

                        // sleeping for reconnect timeout
                        int sleepInterval = this.service.config.getInt(CoreSettings.proximityReconnectPeriod) * (1000);
                        // Ends early when reconnectSignal is raised; the signal is cleared so the
                        // next failure waits again. Otherwise the wait repeats in timed slices for
                        // as long as the connectivity signal is unset, and lasts a single interval
                        // once it is set.
                        do {
                            if ((this.service.reconnectSignal.await(sleepInterval))) {
                                this.service.reconnectSignal.set(false);
                                break;
                            }
                        }
                        while (!(this.service.connectivity.isSet()));
                    }
                }
                catch (InterruptedException e4) {
                    // At this point no slaves are running, so the thread can exit without stopping
                    // them.
                    return;
                }
            }

            // Cleared before the slaves start, so a failure left over from the previous session
            // does not end the new one at once.
            this.service.sendSignal.set(false);
            // starts the packet sender and the slaves
            this.service.startSlaves();
            // Blocks until some slave raises sendSignal, e.g. DiscoverySlaveThread after a failed
            // poll. An interrupt is swallowed, and the finally block stops the slaves in either
            // case.
            try {
                // await the send signal
                this.service.sendSignal.await();

                // mark network as broken
                this.service.setConnectionStatus(ConnectionStatus.BROKEN_NETWORK);
                Logger.info("NetworkService", "Proximity connection is destructed, stopping network service");
            }
            catch (InterruptedException e) {
            }
            finally {
                // stop the slaves
                this.service.stopSlaves();
            }

            // Runs after the slaves have stopped. The outer loop then reconnects unless a stop was
            // requested.
            try {
                // close the connection
                this.service.proximityConnection.disconnect();
            }
            catch (IOException e) {
                Logger.log("NetworkService", 1, e);
            }
        }
    }
}
