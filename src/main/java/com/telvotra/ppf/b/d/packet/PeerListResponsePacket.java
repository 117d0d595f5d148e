package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;
import com.telvotra.ppf.peer.DevicePeerInfo;
import com.telvotra.ppf.peer.PeerInfo;

import java.io.IOException;

/**
 * Reply to a PeerBatchPacket (peers info): the requested peers.
 */
public final class PeerListResponsePacket extends PeerPacket {

	private PeerInfo[] peers = new DevicePeerInfo[0];

	public PeerListResponsePacket() {
	}

	@Override
	public final int getMessId() {
		return PacketType.PEERS_INFO_RESPONSE.getMessageId();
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

	public final PeerInfo[] getEntries() {
		return peers;
	}
}
