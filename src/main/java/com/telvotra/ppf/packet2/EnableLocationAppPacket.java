/*
 * Builds a request that enables location service for one application. The only constructor sets
 * accuracy to 100.0f and timeout to 1000, since neither is taken as a parameter. write() then
 * appends the full application ID, the accuracy and the timeout after the AppPacket header. equals
 * and hashCode cover accuracy, appId and timeout but not the object ID.
 */
package com.telvotra.ppf.packet2;

import com.telvotra.ppf.peer.AppId;

import java.io.DataOutputStream;
import java.io.IOException;

/** A location service enable application request.
 */
public final class EnableLocationAppPacket extends AppPacket {
	
	
	/** Required accuracy of location detection. */
	private float accuracy;
	
	private AppId appId;
	
	/** Timeout for location service requests. */
	private long timeout;
	
	/** Constructs a location service enable packet with default accuracy and timeout.
	 */
	public EnableLocationAppPacket( int oId, AppId appId ) {
		
		super( oId, PacketType.ENABLE_LOCATION );
		
		this.appId = appId;
		this.accuracy = 100.0f;
		this.timeout = 1000;
	}
	
	/** Write the contents into the specified stream.
	 */
	@Override
	public final void write(DataOutputStream stream) throws IOException {
		
			super.write(stream);
			
			writeString( stream, this.appId.getFullId() );
			// Field order on the wire is fixed: a 4-byte length plus the UTF-8 ID, then a 4-byte
			// float, then an 8-byte long.
			stream.writeFloat( this.accuracy );
			stream.writeLong( this.timeout );
		
	}
	
	@Override
	public final boolean equals( Object obj ) {
		if( this == obj )
			return true;
		if( obj == null )
			return false;
		if( getClass() != obj.getClass() )
			return false;
		final EnableLocationAppPacket other = (EnableLocationAppPacket) obj;
		// Comparing bit patterns makes NaN equal to NaN and keeps 0.0f and -0.0f apart, which
		// matches the hash computed below.
		if( Float.floatToIntBits( this.accuracy ) != Float.floatToIntBits( other.accuracy ) )
			return false;
		if( this.appId == null ) {
			if( other.appId != null )
				return false;
		}
		else if( !this.appId.equals( other.appId ) )
			return false;
		if( this.timeout != other.timeout )
			return false;
		return true;
	}
	
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Float.floatToIntBits( this.accuracy );
		result = prime * result + ( ( this.appId == null ) ? 0 : this.appId.hashCode() );
		// Folds the 64-bit timeout into an int; for the default 1000 the high half is 0, so this
		// term is 1000.
		result = prime * result + (int) ( this.timeout ^( this.timeout >>> 32 ) );
		return result;
	}
	
	@Override
	public final String toString() {
		
		return "EnableLocationAppPacket [accuracy=" + this.accuracy + ", appId=" + this.appId + ", timeout="
				+ this.timeout + "]";
	}
}
