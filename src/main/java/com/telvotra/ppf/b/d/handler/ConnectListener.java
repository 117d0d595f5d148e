/*
 * Packet handler registered for CONNECT packets that hands every packet to
 * ProxyMessageHandler.rejectPacket; any ProtocolException from that call propagates out of handle.
 */
package com.telvotra.ppf.b.d.handler;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;
import com.telvotra.ppf.errors.ProtocolException;

final class ConnectListener implements PacketHandler {

	private ProxyProtocol owner;

	ConnectListener(ProxyProtocol owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(Packet packet, PacketHeader header, int requestID) throws ProtocolException {
		ProxyMessageHandler.rejectPacket(packet);
	}
}
