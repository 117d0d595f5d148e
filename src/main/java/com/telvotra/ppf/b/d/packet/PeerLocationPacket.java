/*
 * Encodes a service discovery request as the application's full id in a fixed string, followed by
 * the category, count and timeout ints. It expects a SERVICE_DISCOVERY_RESPONSE in reply, and its
 * own message id comes from PacketType.CONNECT.
 */
package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;
import com.telvotra.ppf.peer.AppId;

import java.io.IOException;

/**
 * Service discovery request: up to count peers running the application, answered by a
 * PeersInfoResponsePacket with the same sequence.
 */
public final class PeerLocationPacket extends PeerPacket {

	/**
	 * Reply id list returned by getResponseSeqs, shared by every instance.
	 */
	private static final int[] responses = new int[] { PacketType.SERVICE_DISCOVERY_RESPONSE.getMessageId() };

	private AppId service;
	private int category;
	private int count;
	private int timeout;

	public PeerLocationPacket() {
	}

	public PeerLocationPacket(AppId service, int category, int count, int timeout) {
		this.service = service;
		this.category = category;
		this.count = count;
		this.timeout = timeout;
	}

	@Override
	public final int getMessId() {
		return PacketType.CONNECT.getMessageId();
	}

	@Override
	public final int[] getResponseSeqs() {
		return responses;
	}

	@Override
	public final void write(PacketWriter writer) throws IOException {
		// service must be set here, so only a packet made with the four-argument constructor can
		// be written.
		writer.writeFixedString(service.getFullId());
		writer.writeInt(category);
		writer.writeInt(count);
		writer.writeInt(timeout);
	}

	@Override
	public final void read(DataReader reader, int length) throws IOException {
		service = new AppId(reader.readFixedString());
		category = reader.readInt();
		count = reader.readInt();
		timeout = reader.readInt();
	}

	@Override
	public final int getLength() {
		// Fixed size whatever the id's length: 64 bytes for the fixed string plus three 4-byte
		// ints, 76 in all.
		return 64 + 4 + 4 + 4;
	}
}
