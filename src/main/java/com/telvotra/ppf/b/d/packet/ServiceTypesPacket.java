package com.telvotra.ppf.b.d.packet;

public final class ServiceTypesPacket extends EmptyPacket {

	private final static int[] types = new int[] { PacketType.DISCOVERY.getId(), PacketType.SERVICE_TYPES_RESPONSE.getId() };

	public ServiceTypesPacket() {
	}

	@Override
	public final int getMessId() {
		return PacketType.SERVICE_TYPES.getId();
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
