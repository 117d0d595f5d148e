package com.telvotra.ppf.packet2;

import com.telvotra.ppf.session.McfEvent;

import java.io.DataOutputStream;
import java.io.IOException;

/** A MCF event notification application request.
 */
public final class McfEventAppPacket extends AppPacket {
	
	private McfEvent mcfEvent;
	
	/**
	 * Always 0 and never written to the stream.
	 */
	private int flags;
	
	public final McfEvent getMcfEvent() {
		
		return this.mcfEvent;
	}
	
	/** Constructs a MCF event packet.
	 * The packet wraps the given MCF event for transfer over the network.
	 */
	public McfEventAppPacket( int oId, McfEvent mcfEvent ) {
		
		// The type ordinal written in the header is that of EVENT, not of a class-specific
		// constant.
		super( oId, PacketType.EVENT );
		
		this.mcfEvent = mcfEvent;
		this.flags = 0;
	}
	
	/** Write the contents into the specified stream.
	 */
	@Override
	public final void write(DataOutputStream stream) throws IOException {
		
			super.write(stream);
			
			// mcfEvent must be non-null here. Its own writeTo decides the payload layout after the
			// 8-byte header.
			this.mcfEvent.writeTo( stream );
		
	}
	
	@Override
	public final boolean equals(Object obj) {
		if( this == obj )
			return true;
		
		if( obj == null )
			return false;
		
		if ( getClass() != obj.getClass() )
			return false;
		
		final McfEventAppPacket other = (McfEventAppPacket) obj;
		
		if ( this.mcfEvent == null ) {
			if ( other.mcfEvent != null )
				return false;
		}
		else if( !this.mcfEvent.equals( other.mcfEvent ) )
			return false;
		
		return true;
	}
	
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		// This hashes only mcfEvent, consistent with equals. A null event hashes to 0.
		result = prime * result + ( ( this.mcfEvent == null ) ? 0 : this.mcfEvent.hashCode() );
		return result;
	}
	
	@Override
	public final String toString() {
		
		return "McfEventPacket [mcfEvent=" + this.mcfEvent + "]";
	}
}
