package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.peer.PeerInfo;

/**
 * Reply to a PeerBatchPacket (peers info): the requested peers.
 */
public final class PeerListResponsePacket extends PeerListPacket {

	@Override
	public final int getMessId() {
		return PacketType.PEERS_INFO_RESPONSE.getMessageId();
	}

	public final PeerInfo[] getEntries() {
		return peers;
	}
}
