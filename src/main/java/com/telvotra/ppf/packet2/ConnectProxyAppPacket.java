/*
 * Describes a request to connect a proxy for one application, identified by its AppId. write()
 * emits the AppPacket header (object ID, CONNECT_PROXY ordinal) followed by the full application
 * ID as a length-prefixed UTF-8 string. equals and hashCode depend only on appId, so two packets
 * with different object IDs but the same application compare equal.
 */
package com.telvotra.ppf.packet2;

import com.telvotra.ppf.peer.AppId;

import java.io.DataOutputStream;
import java.io.IOException;

/** A proxy connection application request.
 */
public final class ConnectProxyAppPacket extends AppPacket {
	
	private AppId appId;
	
	/** Constructs a application proxy connection packet.
	 */
	public ConnectProxyAppPacket( int oId, AppId appId ) {
		
		super( oId, PacketType.CONNECT_PROXY );
		this.appId = appId;
	}
	
	/** Write the contents into the specified stream.
	 */
	@Override
	public final void write(DataOutputStream stream) throws IOException {
		
			super.write(stream);
			
			// write needs a non-null appId, and only its full ID string goes on the wire.
			writeString( stream, this.appId.getFullId() );
		
	}
	
	@Override
	public final boolean equals(Object obj) {
		if( this == obj )
			return true;
		if( obj == null )
			return false;
		if( getClass() != obj.getClass() )
			return false;
		final ConnectProxyAppPacket other = (ConnectProxyAppPacket) obj;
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
		int result = 1;
		result = prime * result + ( ( this.appId == null ) ? 0 : this.appId.hashCode() );
		return result;
	}
	
	@Override
	public final String toString() {
		
		return "ConnectProxyAppPacket [appId=" + this.appId + "]";
	}
}
