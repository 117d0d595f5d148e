/*
 * Registered per message id; Connection.handleReceived calls handle, and a thrown exception keeps
 * the pending entry.
 */
package com.telvotra.ppf.packet.connection;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.errors.ProtocolException;

public interface PacketHandler {
    public void handle(Packet packet, PacketHeader header, int requestId) throws ProtocolException;
}
