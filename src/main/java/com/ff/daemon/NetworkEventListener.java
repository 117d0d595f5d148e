package com.ff.daemon;

import com.ff.daemon.packet.Packet;
import com.ff.proximity.Peer;

/**
 * <p>Receives callbacks for some events from NetworkService.</p>
 */
public interface NetworkEventListener {

    /**
     * <p>Occurs when list of nearby peers is updated.</p>
     * 
     * <p>Passed array might be different from those collection that was passed
     * previously since each time this event occurs the instance of array it is
     * passed to may be different. Don't use object identity comparison to
     * check whether collection was changed. Use elements' identifiers instead.
     * </p>
     * 
     * @param service service which raised this event.
     * @param peers current list of nearby peers.
     */
    void onDiscovered(NetworkService service, Peer[] peers);

    /**
     * <p>Notifies of new incoming packet.</p>
     * 
     * <p>When any client client sends a packet the local service will retreive
     * and deserialize it to Packet structure, pick this packet up and pass to
     * listeners.
     * @param service service which raised this event
     * @param sender peer that sent the packet
     * @param packet deserialized packet
     * @return whether event occurrence should be ignored by next lister in the
     *         listeners chain
     */
    boolean onPacket(NetworkService service, Peer sender, Packet packet);
}
