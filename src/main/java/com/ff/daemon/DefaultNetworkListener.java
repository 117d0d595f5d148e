/*
 * Listener that does nothing: discovery results are ignored and onPacket returns false for every
 * packet. Because the class is not final, a subclass can override just one callback.
 */
package com.ff.daemon;

import com.ff.daemon.packet.Packet;
import com.ff.proximity.Peer;

/**
 * Default network event listener that ignores all events.
 */
public class DefaultNetworkListener implements NetworkEventListener {

    /**
     * Default constructor.
     */
    public DefaultNetworkListener( )
    {
    }

    @Override
    public void onDiscovered( final NetworkService daemon, final Peer[ ] nearbyDevices )
    {
    }

    @Override
    public boolean onPacket( final NetworkService daemon, final Peer device, final Packet packet )
    {
        return false;
    }
}
