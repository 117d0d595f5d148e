/*
 * Decodes one received datagram into a Packet and offers it to the service's
 * NetworkEventListeners, in the order getListeners enumerates them, until one of them returns
 * true. Data that cannot be decoded is logged and dropped without reaching any listener.
 */
package com.ff.daemon;

import com.a.log.Logger;
import com.ff.daemon.packet.Packet;
import com.ff.daemon.packet.PacketCodec;
import com.ff.proximity.Datagram;
import com.ff.proximity.Peer;

import java.io.IOException;
import java.util.Enumeration;

final class IncomingPacketHandler implements Runnable {

    private ReceiverSlave owner;
    private Datagram buffer;
    private Peer peer;

    IncomingPacketHandler(ReceiverSlave owner, Datagram buffer, Peer peer) {
        this.owner = owner;
        this.buffer = buffer;
        this.peer = peer;
    }

    @Override
    public final void run() {
        final Packet packet;
        try {
            // try to deserialize packet
            packet = PacketCodec.deserialize(this.buffer.getData());
        }
        catch (IOException e) {
            Logger.log("NetworkService", 1, "Failed to deserialize packet", e);
            return;
        }

        // for every listener
        Enumeration listeners =
            this.owner.service.eventListeners.getListeners(NetworkEventListener.class);
        while (listeners.hasMoreElements()) {

            // notify them about packet
            NetworkEventListener listener =
                (NetworkEventListener) listeners.nextElement();
            try {
                // true from onPacket consumes the packet, so later listeners are skipped. A
                // RuntimeException is logged and the packet moves on to the next listener.
                if (listener.onPacket(owner.service, peer, packet)) return;
            }
            catch (RuntimeException e) {
                Logger.log("NetworkService", 0, "RE while handling incoming packet", e);
            }
        }
    }
}
