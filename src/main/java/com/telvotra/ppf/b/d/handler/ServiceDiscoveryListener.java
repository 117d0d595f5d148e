/*
 * Packet handler registered for PEERS_INFO_RESPONSE packets; it forwards each one with its request
 * id to handlePeersInfo on the owner's base, cast to ProxyMessageHandler.
 */
package com.telvotra.ppf.b.d.handler;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;

final class ServiceDiscoveryListener implements PacketHandler {

	private ProxyProtocol owner;

	ServiceDiscoveryListener(ProxyProtocol owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(Packet packet, PacketHeader header, int requestID) {
		((ProxyMessageHandler)owner.base).handlePeersInfo(packet, requestID);
	}
}
