/*
 * Bodyless SERVICE_TYPES packet that returns false from expectsResponse and lists the DISCOVERY
 * and SERVICE_TYPES_RESPONSE ids from getResponseSeqs.
 */
package com.telvotra.ppf.b.d.packet;

public final class ServiceTypesPacket extends EmptyPacket {

	/**
	 * One shared array, returned as is on every call.
	 */
	private final static int[] types = new int[] { PacketType.DISCOVERY.getMessageId(), PacketType.SERVICE_TYPES_RESPONSE.getMessageId() };

	public ServiceTypesPacket() {
	}

	@Override
	public final int getMessId() {
		return PacketType.SERVICE_TYPES.getMessageId();
	}

	@Override
	public final int[] getResponseSeqs() {
		return types;
	}

	@Override
	public final boolean expectsResponse() {
		return false;
	}
}
