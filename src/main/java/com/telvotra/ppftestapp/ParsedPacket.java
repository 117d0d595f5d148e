/*
 * Carries one parsed packet: the peer name as setName, the set id, the total count from the header
 * and the raw datagram as payload.
 */
package com.telvotra.ppftestapp;

final class ParsedPacket {
	
	private PacketReassembler owner; 

	public ParsedPacket(PacketReassembler owner, String setName, byte[] setId, Byte packetCount, Byte packetIndex, byte[] payload) {
		this.owner=owner;
		this.setName=setName;
		// Cloned so later writes to the caller's id buffer do not change this packet's id.
		this.setId=setId.clone();
		this.totalPackets=packetCount;
		this.index=packetIndex;
		this.payload=payload;
	}

	public final String setName;

	public final byte[] setId;

	public final Byte totalPackets;

	private Byte index;

	public final byte[] payload;
}
