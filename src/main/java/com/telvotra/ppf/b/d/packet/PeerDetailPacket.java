package com.telvotra.ppf.b.d.packet;

/**
 * Sign-on confirmation: sent with the sequence of the DeviceInfoPacket it answers.
 */
public final class PeerDetailPacket extends EmptyPacket {

	public PeerDetailPacket() {
	}

	@Override
	public final int getMessId() {
		return PacketType.SIGNON_CONFIRMATION.getMessageId();
	}
}
