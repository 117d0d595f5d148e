package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;
import com.telvotra.ppf.peer.DevicePeerInfo;


import java.io.IOException;

/**
 * Reply to a PeerLocationPacket (service discovery): the peers found.
 */
public final class PeersInfoResponsePacket extends PeerPacket {

	private DevicePeerInfo[] peers = new DevicePeerInfo[0];

	public PeersInfoResponsePacket() {
	}

	@Override
	public final int getMessId() {
		return PacketType.SERVICE_DISCOVERY_RESPONSE.getMessageId();
	}

	@Override
	public final void write(PacketWriter writer) throws IOException {
		writePeers(writer, peers);
	}

	@Override
	public final void read(DataReader reader, int length) throws IOException {
		peers = readPeers(reader);
	}

	@Override
	public final int getLength() {
		return 2 + PEER_SIZE * peers.length;
	}

	public final DevicePeerInfo[] getPeers() {
		return peers;
	}
}
