/*
 * Carries no body; only its PING_REQUEST message id goes on the wire.
 */
package com.telvotra.ppf.b.d.packet;

public final class PingRequestPacket extends EmptyPacket {

	public PingRequestPacket() {
	}

	@Override
	public final int getMessId() {
		return PacketType.PING_REQUEST.getMessageId();
	}
}
