/*
 * Encodes a service location request: the application's full id as a fixed string, then minRange,
 * maxRange and flags as ints and x, y and radius as doubles. The expected reply is
 * SERVICE_LOCATION_RESPONSE.
 */
package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;
import com.telvotra.ppf.peer.AppId;

import java.io.IOException;

/**
 * Service location request: peers of the application within a range of a point, answered by a
 * PeerIdListPacket with the same sequence.
 */
public final class PeerRegistrationPacket extends PeerPacket {

	/**
	 * Reply id list for getResponseSeqs, shared by every instance.
	 */
	private static final int[] responses = new int[] { PacketType.SERVICE_LOCATION_RESPONSE.getMessageId() };

	private AppId peer;
	private int minRange;
	private int maxRange;
	private int flags;
	private double x;
	private double y;
	private double radius;

	public PeerRegistrationPacket() {
	}

	public PeerRegistrationPacket(AppId peer, int minRange, int maxRange, int flags, double x, double y, double radius) {
		this.peer = peer;
		this.minRange = minRange;
		this.maxRange = maxRange;
		this.flags = flags;
		this.x = x;
		this.y = y;
		this.radius = radius;
	}

	@Override
	public final int getMessId() {
		return PacketType.SERVICE_LOCATION.getMessageId();
	}

	@Override
	public final int[] getResponseSeqs() {
		return responses;
	}

	@Override
	public final void write(PacketWriter writer) throws IOException {
		// peer must be non-null here; a packet made with the empty constructor is only for read to
		// fill.
		writer.writeFixedString(peer.getFullId());
		writer.writeInt(minRange);
		writer.writeInt(maxRange);
		writer.writeInt(flags);
		writer.writeDouble(x);
		writer.writeDouble(y);
		writer.writeDouble(radius);
	}

	@Override
	public final void read(DataReader reader, int length) throws IOException {
		// Fields are read back in the exact order write emits them, so changing one side alone
		// shifts every later field.
		peer = new AppId(reader.readFixedString());
		minRange = reader.readInt();
		maxRange = reader.readInt();
		flags = reader.readInt();
		x = reader.readDouble();
		y = reader.readDouble();
		radius = reader.readDouble();
	}

	@Override
	public final int getLength() {
		// Fixed size: 64 for the fixed string, three 4-byte ints and three 8-byte doubles, so 64 +
		// 12 + 24 = 100.
		return 64 + 3 * 4 + 3 * 8;
	}
}
