package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.peer.DeviceId;

/**
 * Direct-mode leave notice broadcast over UDP: the sender's device id.
 */
public final class DeviceIdRequestPacket extends DeviceIdPacket {

	public DeviceIdRequestPacket() {
	}

	public DeviceIdRequestPacket(DeviceId deviceId) {
		super(deviceId);
	}

	@Override
	public final int getMessId() {
		return PacketType.DEVICE_ID_REQUEST.getMessageId();
	}
}
