/*
 * Represents a peer request carrying a hop distance and a sequence number. write() sends the
 * AppPacket header followed only by the distance as a 4-byte int; sequence and flags are kept in
 * memory only. equals and hashCode likewise use distance alone, so packets that differ in object
 * ID or sequence compare equal.
 */
package com.telvotra.ppf.packet2;

import java.io.DataOutputStream;
import java.io.IOException;

/** A peer application request.
 */
public final class PeerAppPacket extends AppPacket {
	
	private int distance;
	private int sequence;
	private int flags;
	
	
	/**
	 * Leaves sequence and flags at their default 0, and the object ID at 0 through
	 * AppPacket(PacketType).
	 */
	PeerAppPacket() { 
		super( PacketType.PEER );
		distance = 0;
	}
	
	/** Constructs a peer packet, specifying the distance and the sequence number.
	 */
	public PeerAppPacket( int oId, int distance, int sequence ) {
		
		super( oId, PacketType.PEER );
		this.distance = distance;
		this.sequence = sequence;
		this.flags = 0;
	}
	
	
	/** Write the contents into the specified stream.
	 */
	@Override
	public final void write(DataOutputStream stream) throws IOException {
		
			super.write(stream);
			
			// This int is the entire payload after the header.
			stream.writeInt( this.distance );
		
	}
	
	@Override
	public final boolean equals(Object obj) {
		
		if( this == obj )
			return true;
		
		if( obj == null )
			return false;
		
		if( getClass() != obj.getClass() )
			return false;
		
		final PeerAppPacket other = (PeerAppPacket) obj;
		
		if( this.distance != other.distance )
			return false;
		
		return true;
	}
	
	@Override
	public final int hashCode() {
		
		final int prime = 31;
		int result = 1;
		
		result = prime * result + this.distance;
		
		return result;
	}
	
	@Override
	public final String toString() {
		
		return "PeerAppPacket [dist=" + this.distance + "]";
	}
}
