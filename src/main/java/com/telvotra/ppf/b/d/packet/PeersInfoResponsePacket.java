package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.peer.DevicePeerInfo;

/**
 * Reply to a PeerLocationPacket (service discovery): the peers found.
 */
public final class PeersInfoResponsePacket extends PeerListPacket {

	@Override
	public final int getMessId() {
		return PacketType.SERVICE_DISCOVERY_RESPONSE.getMessageId();
	}

	public final DevicePeerInfo[] getPeers() {
		return peers;
	}
}
