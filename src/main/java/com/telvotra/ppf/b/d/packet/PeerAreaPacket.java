/*
 * Wire packet describing an area and a list of peer app ids: four doubles for the location, an int
 * of flags, a short count, then one length-prefixed string per peer. read fills the fields in the
 * same order that write emits them.
 */
package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;

import java.io.IOException;

public final class PeerAreaPacket extends PeerPacket {

	/**
	 * read writes into this object in place, so an area passed to the constructor is changed by a
	 * later read.
	 */
	private DeviceLocation area = new DeviceLocation(100500, 100500, 100, 100);
	private int flags = 0;
	private AppId[] peers = new AppId[0];
	
	public PeerAreaPacket() {
	}

	public PeerAreaPacket(DeviceLocation area, AppId[] peers, int flags) {
		this();
		this.area = area;
		this.peers = peers;
		this.flags = flags;
	}

	@Override
	public final int getMessId() {
		return PacketType.PEER_AREA.getMessageId();
	}
	
	@Override
	public final void write(PacketWriter writer) throws IOException {
		writer.writeDouble(area.latitude);
		writer.writeDouble(area.longitude);
		writer.writeDouble(area.altitude);
		writer.writeDouble(area.accuracy);
		writer.writeInt(flags);
		writer.writeShort(peers.length);
		for (int i = 0; i < peers.length; ++i)
			writer.writeLpString(peers[i].getFullId());
	}

	@Override
	public final void read(DataReader reader, int length) throws IOException {
		area.latitude = reader.readDouble();
		area.longitude = reader.readDouble();
		area.altitude = reader.readDouble();
		area.accuracy = reader.readDouble();
		flags = reader.readInt();
		// A negative count makes the array allocation throw NegativeArraySizeException.
		short count = reader.readShort();
		peers = new AppId[count];
		for (int i = 0; i < count; ++i)
			peers[i] = new AppId(reader.readLpString());
	}
	
	@Override
	public final int getLength() {
		int r = 0;
		for (int i = 0; i < peers.length; ++i) {
			r += peers[i].getFullId().length() + 2;
		}
		// Each peer adds its id's character count plus 2, then 38 for the fixed part; two peers
		// with ids of 5 and 7 characters give 7 + 9 + 38 = 54.
		return r + 8 + 8 + 8 + 8 + 4 + 2;
	}
}
