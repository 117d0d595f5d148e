/*
 * Encodes a peers-info request as a short count followed by each device id, and names
 * PEERS_INFO_RESPONSE as the reply it expects.
 */
package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;
import com.telvotra.ppf.peer.DeviceId;

import java.io.IOException;

/**
 * Peers info request for the given devices, answered by a PeerListResponsePacket with the same
 * sequence.
 */
public final class PeerBatchPacket extends PeerPacket {

	/**
	 * One-element array of the reply message id, shared by all instances and returned by
	 * getResponseSeqs.
	 */
	private static final int[] responses = new int[] { PacketType.PEERS_INFO_RESPONSE.getMessageId() };

	/**
	 * Starts empty, so a packet built for reading, or with no devices, writes a count of zero and
	 * has a length of 2.
	 */
	private DeviceId[] devices = new DeviceId[0];

	public PeerBatchPacket() {
	}

	public PeerBatchPacket(DeviceId[] devices) {
		this.devices = devices;
	}

	@Override
	public final int getMessId() {
		return PacketType.PEERS_INFO_REQUEST.getMessageId();
	}

	@Override
	public final int[] getResponseSeqs() {
		return responses;
	}

	@Override
	public final void write(PacketWriter writer) throws IOException {
		writer.writeShort(devices.length);
		for (int i = 0; i < devices.length; ++i)
			writer.writeBuffer(devices[i]);
	}

	@Override
	public final void read(DataReader reader, int length) throws IOException {
		devices = new DeviceId[reader.readShort()];
		for (int i = 0; i < devices.length; ++i)
			devices[i] = reader.readBuffer();
	}

	@Override
	public final int getLength() {
		// Two bytes for the count plus 18 per id; three devices give 2 + 54 = 56.
		return 2 + 18 * devices.length;
	}
}
