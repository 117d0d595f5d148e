package com.telvotra.ppf.packet2;

/** A bye application request.
 */
public final class ByeAppPacket extends AppPacket {
	
	/** Constructs a bye packet.
	 */
	public ByeAppPacket() {
		
		// The object id defaults to 0. The packet has no payload, so the inherited write sends
		// only the 8-byte header.
		super( PacketType.BYE );
	}
	
	/** Constructs a bye packet with a specific object id.
	 */
	public ByeAppPacket( int oId ) {
		
		// Only the object id and type are written, so two bye packets differ on the wire only by
		// oId.
		super( oId, PacketType.BYE );
	}
}
