package com.telvotra.ppf.packet2;

import com.telvotra.ppf.location.DeviceLocation;

import java.io.DataOutputStream;
import java.io.IOException;

/** A response to a location application request. */
public final class LocationAppPacketResponse extends ResponseAppPacket {
	
	/** DeviceLocation information, written only when requestId is 0. */
	private DeviceLocation geoInfo = new DeviceLocation();
	
	/**
	 * An empty location; write() writes it only when requestId is 0.
	 */
	public final DeviceLocation getGeoInfo() {
		return this.geoInfo;
	}
	
	
	/** Construct an empty location response packet.
	 */
	protected LocationAppPacketResponse() {
		
		// ResponseAppPacket(oId, requestId): objectId 0, requestId 0 and type RESPONSE. With
		// requestId 0, write() will serialize geoInfo.
		super( 0, 0 );
	}

	/** Write the contents of the packet into the specified stream.
	 */
	@Override
	public final void write(DataOutputStream stream) throws IOException {
		
			// The base header and requestId must come first. Without this call the reader would
			// take the location bytes as the header.
			super.write(stream);
			
			/* Write actual data */
			if (super.requestId == 0) {
				// For any other requestId, nothing follows the header.
				this.geoInfo.writeTo(stream);
			}
		
	}
	
	@Override
	public final boolean equals(Object obj) {
		
		if( this == obj )
			return true;

		// super.equals rejects null, other classes and a different requestId, so the cast below
		// cannot fail.
		if( !super.equals( obj ) )
			return false;

		if( getClass() != obj.getClass() )
			return false;

		final LocationAppPacketResponse other = (LocationAppPacketResponse) obj;
		
		if( this.geoInfo == null ) {
			if( other.geoInfo != null )
				return false;
		}
		else if( !this.geoInfo.equals( other.geoInfo ) )
			return false;

		return true;
	}
	
	@Override
	public final int hashCode() {
		
		final int prime = 31;
		int result = super.hashCode();

		// This matches equals: the requestId hash from ResponseAppPacket, then geoInfo, with null
		// hashing to 0.
		result = result * prime + ( ( this.geoInfo == null ) ? 0 : this.geoInfo.hashCode() );
		
		return result;
	}
	
	@Override
	public final String toString () {
		
		return "LocationAppPacketResponse"
				+ " [mGeoInfo="
				+ this.geoInfo
				+ "]";
	}
}
