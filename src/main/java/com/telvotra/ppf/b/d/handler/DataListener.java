/*
 * Packet handler registered for SERVICE_DISCOVERY_RESPONSE packets; it forwards each one with its
 * request id to handleServiceDiscoveryResponse on the owner's base, cast to ProxyMessageHandler.
 */
package com.telvotra.ppf.b.d.handler;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;

final class DataListener implements PacketHandler {

	private ProxyProtocol owner;

	DataListener(ProxyProtocol owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(Packet packet, PacketHeader header, int requestID) {
		((ProxyMessageHandler)owner.base).handleServiceDiscoveryResponse(packet, requestID);
	}
}
