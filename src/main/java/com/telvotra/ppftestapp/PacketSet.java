/*
 * Per-peer progress record for one packet set, created from its first ParsedPacket;
 * PacketReassembler increments receivedPackets and drops the set when remainingPackets reaches
 * zero.
 */
package com.telvotra.ppftestapp;

final class PacketSet {
	
	private PacketReassembler owner;

	public PacketSet(PacketReassembler owner, ParsedPacket packet) {
		this.owner=owner;
		this.setName=packet.setName;
		this.setId=packet.setId;
		this.totalPackets=packet.totalPackets;
		this.receivedPackets=0;
	}

	public final int remainingPackets() {
		// The Byte values unbox to int here; for example, 10 total and 3 received give 7.
		return totalPackets - receivedPackets;
	}

	public final String setName;

	public final byte[] setId;

	public Byte totalPackets;

	public Byte receivedPackets;
}
