package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.peer.PeerInfo;

/**
 * Reply to a PeerRegistrationPacket (service location): the peers in range.
 */
public final class PeerIdListPacket extends PeerListPacket {

	@Override
	public final int getMessId() {
		return PacketType.SERVICE_LOCATION_RESPONSE.getMessageId();
	}

	public final PeerInfo[] getIds() {
		return peers;
	}
}
