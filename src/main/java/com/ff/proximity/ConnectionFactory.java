package com.ff.proximity;

import android.content.Context;

import com.ff.utils.RandomSource;
import com.framework.net.NetworkEmulator;
import com.ff.c.sources.ContactSourceRegistry;
import com.ff.c.sources.ShufflingContactSource;
import com.ff.settings.CoreSettings;

/**
 * A factory of connections, operates on configuration state.
 */
public final class ConnectionFactory {
    /**
     * Android context object.
     */
    private final Context context;

    /**
     * A reference to a self peer.
     */
    private final Peer selfPeer;

    /**
     * A reference to a config object.
     */
    private final CoreSettings config;

    /**
     * Constructs a connection factory.
     * 
     * @param config
     *            a configuration object
     * @param newContext
     *            an Android context object
     * @param selfPeer
     *            a self peer object
     */
    public ConnectionFactory(final CoreSettings config,
	    final Context newContext, final Peer selfPeer) {
	this.context = newContext;
	this.selfPeer = selfPeer;
	this.config = config;
    }

    /**
     * Creates an implementation of connection in factory, taking into account
     * the state.
     * 
     * @param sourceIndex
     *            an index of contact source
     * @return an object, connection implementation
     */
    public final Connection createConnection(final int sourceIndex) {
	// 0: PPF, 2: socket proxy, 1: shuffled virtual contacts, else loopback
	boolean ppf = sourceIndex == 0;

	// Each call builds a new connection and nothing is cached, so two calls with index 1 also
	// create two emulators and two sources.
	Connection connection;
	if (ppf) {
	    connection = new PpfConnection("APP_ID_PLACEHOLDER", this.context,
		    this.config);
	} else {
	    if (sourceIndex == 2) {
		// Host and port are read from settings once. Later changes to them do not affect this
		// connection.
		connection = new SocketConnection(this.config
			.getString(CoreSettings.fakeProximityConnectionHost),
			this.config
				.getInt(CoreSettings.fakeProximityConnectionPort),
			this.selfPeer, this.config);
	    } else {
		if (sourceIndex == 1) {
		    // The number of virtual contacts is fixed when the connection is created.
		    ShufflingContactSource source = new ShufflingContactSource(
			    this.config
				    .getInt(CoreSettings.virtualFriendsCount),
			    new RandomSource());
		    // The source is restarted and started before the registry wraps it.
		    source.restart();
		    source.start();

		    ContactSourceRegistry registry = new ContactSourceRegistry(
			    source, this.selfPeer);
		    NetworkEmulator networkEmulator = new NetworkEmulator();
		    // The emulator is started here because every call through EmulatedConnection waits on
		    // it.
		    networkEmulator.start();

		    connection = new EmulatedConnection(networkEmulator,
			    registry);
		} else {
		    // Every index other than 0, 1 or 2, including negative ones, gives a loopback
		    // connection.
		    connection = new LoopbackConnection(this.selfPeer);
		}
	    }
	}

	return connection;
    }
}
