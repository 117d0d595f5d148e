/*
 * Bodyless packet carrying only the STATUS message id.
 */
package com.telvotra.ppf.b.d.packet;

public final class StatusPacket2 extends EmptyPacket {

	public StatusPacket2() {
	}

	@Override
	public final int getMessId() {
		return PacketType.STATUS.getMessageId();
	}
}
