/*
 * Serializes the local device's description as one DEVICE_INFO body: the id, then model and name
 * strings, two version bytes, six flag bytes, and finally vendor and firmware strings. read must
 * take fields in exactly the order write emits them, and getLength must add up the same fields, or
 * every later field shifts.
 */
package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;
import com.telvotra.ppf.peer.DeviceId;

import java.io.IOException;

/**
 * The local device's description, sent first on every connection (filled in by
 * SessionConnection.handleConnect). Flags are 1 for true, 0 for false.
 */
public final class DeviceInfoPacket extends PeerPacket {

	public DeviceId deviceId;
	/**
	 * Strings start empty rather than null because getLength calls getBytes on each one and write
	 * sends each as it is.
	 */
	public String model = "";
	public String name = "";
	public byte versionMajor;
	public byte versionMinor;
	public byte flagH;
	public byte flagI;
	public byte flagJ;
	public byte flagK;
	public byte flagL;
	public byte flagM;
	public String vendor = "";
	public String firmware = "";

	public DeviceInfoPacket() {
	}

	@Override
	public final int getMessId() {
		return PacketType.DEVICE_INFO.getMessageId();
	}

	@Override
	public final void write(PacketWriter writer) throws IOException {
		writer.writeBuffer(deviceId);
		writer.writeLpString(model);
		writer.writeLpString(name);
		writer.writeByte(versionMajor);
		writer.writeByte(versionMinor);
		writer.writeByte(flagH);
		writer.writeByte(flagI);
		writer.writeByte(flagJ);
		writer.writeByte(flagK);
		writer.writeByte(flagL);
		writer.writeByte(flagM);
		writer.writeLpString(vendor);
		writer.writeLpString(firmware);
	}

	@Override
	public final void read(DataReader reader, int length) throws IOException {
		deviceId = reader.readBuffer();
		model = reader.readLpString();
		name = reader.readLpString();
		versionMajor = reader.readByte();
		versionMinor = reader.readByte();
		flagH = reader.readByte();
		flagI = reader.readByte();
		flagJ = reader.readByte();
		flagK = reader.readByte();
		flagL = reader.readByte();
		flagM = reader.readByte();
		vendor = reader.readLpString();
		firmware = reader.readLpString();
	}

	@Override
	public final int getLength() {
		// The sum is the id (18), four length-prefixed strings and eight single bytes. For
		// example, model "A1", name "x" and empty vendor and firmware give 18 + 4 + 3 + 8 + 2 + 2
		// = 37.
		return 18 + lpLength(model) + lpLength(name) + 8 + lpLength(vendor) + lpLength(firmware);
	}

	public final DeviceId getDeviceId() {
		return deviceId;
	}
}
