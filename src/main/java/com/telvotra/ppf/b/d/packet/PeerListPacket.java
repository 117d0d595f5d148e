package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;
import com.telvotra.ppf.peer.DevicePeerInfo;

import java.io.IOException;

/**
 * A reply of the proxy server that carries a peer list; the message id tells which request it
 * answers.
 */
public abstract class PeerListPacket extends PeerPacket {

	protected DevicePeerInfo[] peers = new DevicePeerInfo[0];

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
}
