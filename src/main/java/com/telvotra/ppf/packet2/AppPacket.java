package com.telvotra.ppf.packet2;

import java.io.DataOutputStream;
import java.io.IOException;

/** Base class for all packets in the application protocol family.
 * The base packet class serves as an ancestor for all application packet classes.
 */
public class AppPacket {
	
	
	/** Unique ID of this packet. */
	private int objectId;
	
	/** Type of the packet. */
	private PacketType packetType;
	
	
	/** Construct a generic application packet instance.
	 * Typically this constructor should be called only internally from the constructor of more specific derived class.
	 */
	AppPacket() {
		objectId = 0;
		// A no-argument instance defaults to PING with objectId 0.
		packetType = PacketType.PING;
	}
	
	/** Construct a generic application packet instance.
	 * Typically this constructor should be called only internally from the constructor of more specific derived class.
	 */
	public AppPacket( int oId, PacketType packetType ) {
		
		this.objectId = oId;
		this.packetType = packetType;
	}
	
	
	/** Construct a generic application packet instance with an object id of 0.
	 */
	public AppPacket( PacketType packetType ) {
		
		objectId = 0;
		this.packetType = packetType;
	}
	
	/** Write a string into a data stream.
	 * The string is written into the stream as follows: first, 4 bytes are written, encoding the length of the UTF-8 data.
	 * Then, the UTF-8 bytes follow.
	 * Empty and null strings will be written as only the length field, set to 0.
	 */
	public static void writeString( DataOutputStream stream, final String s ) throws IOException {
		
		// null and "" both produce a lone 0. The reader cannot tell them apart.
		if( ( s == null ) || ( s.length() == 0 ) ) {
			
			stream.writeInt( 0 );
		}
		else {
			
			// The length counts bytes, not chars. For example, "é" is one char but writes length 2
			// followed by 2 bytes.
			byte[] data = s.getBytes( "UTF-8" );
			stream.writeInt( data.length );
			stream.write( data );
		}
	}
	
	/** Write the contents into the specified stream.
	 * @param stream the output stream to send the packet to.
	 */
	public void write( DataOutputStream stream ) throws IOException {
		
		// The header is 8 bytes. Every subclass calls this first, so the header always precedes
		// the payload.
		stream.writeInt( objectId );
		stream.writeInt( packetType.getOrdinal() );
	}
	
	
	/** Retrieve the object ID of the packet.
	 * @return packet's object id.
	 */
	public final int getObjectId() {
		
		return this.objectId;
	}
	
	@Override
	public boolean equals( Object obj ) {
		
		if( this == obj )
			return true;
		
		if( obj == null )
			return false;
		
		// getClass instead of instanceof, so a subclass instance never equals a base AppPacket
		// with the same fields.
		if( getClass() != obj.getClass() )
			return false;
		
		final AppPacket other = (AppPacket) obj;
		
		if( this.objectId != other.objectId )
			return false;
		
		if( this.packetType == null ) {
			if( other.packetType != null )
				return false;
		}
		else if( !this.packetType.equals( other.packetType ) )
			return false;
		
		return true;
	}
	
	@Override
	public int hashCode() {
		
		final int prime = 31;
		int result = 1;
		
		result = prime * result + this.objectId;
		// This mirrors equals: objectId, then the type's ordinal, with a null type hashing to 0.
		result = prime * result + ( ( this.packetType == null ) ? 0 : this.packetType.hashCode() );
		
		return result;
	}
	
	@Override
	public String toString() {
		
		return "AppPacket [oId=" + this.objectId + ", pckType=" + this.packetType + "]";
	}
}
