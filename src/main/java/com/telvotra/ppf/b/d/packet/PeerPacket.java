package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketWriter;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.peer.DevicePeerInfo;
import com.telvotra.ppf.peer.PeerInfo;

import java.io.IOException;

/**
 * Base of the proxy/peer protocol packets (ids in PacketType). A peer list goes on the wire as a
 * short count, then per peer: device id (18), int distance, latitude, longitude, altitude and
 * accuracy (doubles).
 */
public abstract class PeerPacket extends Packet {

	protected static final int PEER_SIZE = 18 + 4 + 4 * 8;

	protected static void writePeers(PacketWriter writer, PeerInfo[] peers) throws IOException {
		writer.writeShort(peers.length);
		for (int i = 0; i < peers.length; ++i) {
			DeviceLocation loc = peers[i].getLocation();
			writer.writeBuffer(peers[i].getDeviceId());
			writer.writeInt(peers[i].getDistance());
			writer.writeDouble(loc.latitude);
			writer.writeDouble(loc.longitude);
			writer.writeDouble(loc.altitude);
			writer.writeDouble(loc.accuracy);
		}
	}

	/** Peers named by the proxy server are reached through it, so they are DevicePeerInfo. */
	protected static DevicePeerInfo[] readPeers(DataReader reader) throws IOException {
		DevicePeerInfo[] peers = new DevicePeerInfo[reader.readShort()];
		for (int i = 0; i < peers.length; ++i) {
			DeviceId id = reader.readBuffer();
			int distance = reader.readInt();
			peers[i] = new DevicePeerInfo(id, distance, new DeviceLocation(reader.readDouble(),
					reader.readDouble(), reader.readDouble(), reader.readDouble()));
		}
		return peers;
	}

	/** Byte count of an LpString as PacketWriter.writeLpString writes it. */
	protected static int lpLength(String s) {
		return 2 + s.getBytes().length;
	}
}
