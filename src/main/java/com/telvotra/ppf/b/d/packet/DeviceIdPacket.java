/*
 * Carries one device id as the whole body of a DEVICE_ID packet. The empty constructor is for
 * reading and the other is for sending. DeviceIdRequestPacket reuses this layout under its own
 * message id.
 */
package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;
import com.telvotra.ppf.peer.DeviceId;

import java.io.IOException;

/**
 * Direct-mode announcement broadcast over UDP: the sender's device id.
 */
public class DeviceIdPacket extends PeerPacket {

	private DeviceId deviceId;

	public DeviceIdPacket() {
	}

	public DeviceIdPacket(DeviceId deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public int getMessId() {
		return PacketType.DEVICE_ID.getMessageId();
	}

	@Override
	public final void write(PacketWriter writer) throws IOException {
		writer.writeBuffer(deviceId);
	}

	@Override
	public final void read(DataReader reader, int length) throws IOException {
		deviceId = reader.readBuffer();
	}

	@Override
	public final int getLength() {
		// Fixed at 18, the size of a device id, because the id is the only thing in the body.
		return 18;
	}

	public final DeviceId getDeviceId() {
		return deviceId;
	}
}
