/*
 * Bodyless packet with the DISCOVERY message id whose expectsResponse returns false.
 */
package com.telvotra.ppf.b.d.packet;

public final class DiscoveryPacket extends EmptyPacket {

	public DiscoveryPacket() {
	}

	@Override
	public final int getMessId() {
		return PacketType.DISCOVERY.getMessageId();
	}

	@Override
	public final boolean expectsResponse() {
		return false;
	}
}
