/*
 * Turns reply packets from the proxy into events. Each handler casts the packet to the packet
 * class it expects, pulls out the entry array and dispatches a new response event on the
 * connection. The packet's request id becomes the event's session id, which keeps the event tied
 * to its request.
 */
package com.telvotra.ppf.b.d.handler;

import com.telvotra.ppf.b.d.command.PeersInfoReceived;
import com.telvotra.ppf.b.d.command.ServiceDiscoveryResponse;
import com.telvotra.ppf.b.d.command.ServiceLocationResponse;
import com.telvotra.ppf.b.d.packet.PeerIdListPacket;
import com.telvotra.ppf.b.d.packet.PeerListResponsePacket;
import com.telvotra.ppf.b.d.packet.PeersInfoResponsePacket;
import com.telvotra.ppf.channel.state.ChannelMessageHandler;
import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.connection.Connection;

public final class ProxyMessageHandler extends ChannelMessageHandler {

	private ProxyProtocol protocol;
	
	public ProxyMessageHandler(Connection connection) {
		super(connection);
		// The cast requires the connection to be a ProxyProtocol; ProxyProtocol.createBase passes
		// itself here.
		protocol = (ProxyProtocol) connection;
	}
	
	@Override
	public final void onAttach() {
		super.onAttach();
		
	}
	
	public final void handleServiceDiscoveryResponse(Packet packet, int requestID) {
		
		// A packet of any other class throws ClassCastException here, before any event is
		// dispatched; the same holds for the casts in the two handlers below.
		PeersInfoResponsePacket p = (PeersInfoResponsePacket) packet;
		connection.dispatchEvent(new ServiceDiscoveryResponse(p.getPeers(), requestID));
	}
	
	public final void handleServiceLocationResponse(Packet packet, int requestID) {
		
		PeerIdListPacket p = (PeerIdListPacket) packet;
		connection.dispatchEvent(new ServiceLocationResponse(p.getIds(), requestID));
	}
	
	public final void handlePeersInfo(Packet packet, int requestID) {
		
		PeerListResponsePacket p = (PeerListResponsePacket) packet;
		connection.dispatchEvent(new PeersInfoReceived(p.getEntries(), requestID));
	}
}
