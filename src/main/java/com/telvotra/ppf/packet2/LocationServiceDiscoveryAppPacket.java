package com.telvotra.ppf.packet2;

import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.peer.AppId;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A location service discovery application request. It has no equals or hashCode, so instances
 * compare by identity.
 */
public final class LocationServiceDiscoveryAppPacket extends AppPacket {
	
	private AppId appId;
	private int distance;
	@SuppressWarnings( "unused" )
	private int count;
	@SuppressWarnings( "unused" )
	private int flags;
	
	/** Location information of the device that the discovery was initiated from. */
	private DeviceLocation location;
	
	/** Construct a location service discovery packet.
	 * @param appId application ID.
	 * @param distance maximum hop distance to the service.
	 * @param count number of location services anticipated.
	 * @param location coordinate of the node that the discovery was initiated from.
	 */
	public LocationServiceDiscoveryAppPacket(
		int oId,
		AppId appId,
		int distance,
		int count,
		DeviceLocation location
	)
	{
		super( oId, PacketType.LOCATION_SERVICE_DISCOVERY );
		this.appId = appId;
		this.distance = distance;
		// count and flags are stored but never written to the stream.
		this.count = count;
		this.flags = 0;
		this.location = location;
	}
	
	/** Write packet into the data stream.
	 */
	@Override
	public final void write( DataOutputStream stream ) throws IOException {
		
		super.write( stream );
		
		// Order after the header: appId string, 4-byte distance, then the location's own encoding.
		writeString( stream, this.appId.getFullId() );
		
		stream.writeInt( this.distance );
		// location must be non-null, or this throws NullPointerException after appId and distance
		// are already written.
		this.location.writeTo( stream );
	}
	
	@Override
	public final String toString() {
		
		return "LocationServiceDiscoveryAppPacket [location=" + this.location + ", appId=" + this.appId + ", distance="
				+ this.distance + "]";
	}
}
