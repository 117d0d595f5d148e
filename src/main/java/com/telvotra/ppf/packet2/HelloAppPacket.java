/*
 * Announces an application by its AppId. write() emits the AppPacket header with the HELLO
 * ordinal, followed by the full application ID as a length-prefixed UTF-8 string. Unlike the other
 * AppId packets, equals and hashCode start from the AppPacket versions, so the object ID and the
 * packet type count alongside appId.
 */
package com.telvotra.ppf.packet2;

import com.telvotra.ppf.peer.AppId;

import java.io.DataOutputStream;
import java.io.IOException;

/** A hello application request.
 */
public final class HelloAppPacket extends AppPacket {
	
	private AppId appId;
	
	/** Constructs a hello packet, specifying the ID of the application.
	 */
	public HelloAppPacket( int oId, AppId appId ) {
		
		super( oId, PacketType.HELLO );
		this.appId = appId;
	}
	
	/** Write the contents into the specified stream.
	 */
	@Override
	public final void write(DataOutputStream stream) throws IOException {
		
			super.write(stream);
			
			writeString( stream, this.appId.getFullId() );
		
	}
	
	@Override
	public final boolean equals(Object obj) {
		if( this == obj )
			return true;
		// AppPacket.equals already rejects null and other classes and compares object ID and
		// packet type; the class check below repeats that test.
		if( !super.equals( obj ) )
			return false;
		if( getClass() != obj.getClass() )
			return false;
		final HelloAppPacket other = (HelloAppPacket) obj;
		if( this.appId == null ) {
			if( other.appId != null )
				return false;
		}
		else if( !this.appId.equals( other.appId ) )
			return false;
		return true;
	}
	
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ( ( this.appId == null ) ? 0 : this.appId.hashCode() );
		return result;
	}
	
	@Override
	public final String toString() {
		
		return "HelloAppPacket [appId=" + this.appId + "]";
	}
}
