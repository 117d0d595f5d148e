package com.ff.proximity;

import com.a.location.GeoPoint2;
import com.a.location.LocationTrackerListener;
import com.a.log.Logger;

import java.io.IOException;

/**
 * Passes acquired locations to the underlying connection.
 */
final class LocationListener2 implements LocationTrackerListener {
    /**
     * Reference to a connection.
     */
    private LocationConnection connection;

    /**
     * Constructs a listener object.
     * 
     * @param newConnection
     *            a reference to a location connection
     */
    LocationListener2(final LocationConnection newConnection) {
	this.connection = newConnection;
    }

    @Override
    public final void onLocation(final GeoPoint2 location) {
	// The latch is set before the location is forwarded, so awaitLocation returns even if
	// forwarding fails.
	this.connection.locationLatch.set(true);

	try {
	    // locationLock keeps concurrent tracker callbacks from pushing locations into the
	    // connection at the same time.
	    synchronized (this.connection.locationLock) {
		this.connection.connection.setSelfLocation(location);
	    }
	} catch (IOException ex) {
	    Logger.error("ProximityConnection",
		    "Failed to set self location", ex);
	}
    }

    @Override
    public final void onError(final IOException e) {
	// Only logged. The latch is not set, so a pending awaitLocation keeps waiting until its
	// timeout.
	Logger.error("ProximityConnection",
		"Failed to continue requesting location", e);
    }
}
