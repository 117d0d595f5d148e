package com.telvotra.ppf.packet2;

import java.io.DataOutputStream;
import java.io.IOException;

/** Base class for all response application packets.
 */
public class ResponseAppPacket extends AppPacket {
	
	/** ID of the request this is an answer to. */
	protected int requestId;
	
	/** Write the contents into the specified stream.
	 */
	@Override
	public void write(DataOutputStream stream) throws IOException
	{
			super.write(stream);
			
			// A response header is 12 bytes: objectId, type ordinal, then requestId.
			stream.writeInt( this.requestId );
	}
	

	public ResponseAppPacket( int oId, int requestId ) {
		
		super( oId, PacketType.RESPONSE );
		this.requestId = requestId;
	}
	
	
	/**
	 * This is package-private so subclasses in this package can pick a type other than RESPONSE.
	 */
	ResponseAppPacket( int oId, PacketType packetType, int requestId ) {
		
		super( oId, packetType );
		this.requestId = requestId;
	}
	
	/** Retrieve the request ID of the packet to which the response is addressed.
	 * @return id of the associated request packet.
	 */
	public final int getRequestId() {
		
		return this.requestId;
	}
	
	
	@Override
	public boolean equals(Object obj) {
		if( this == obj )
			return true;
		if( obj == null )
			return false;
		if( getClass() != obj.getClass() )
			return false;
		final ResponseAppPacket other = (ResponseAppPacket) obj;
		// Only requestId is compared here. The objectId and type from AppPacket are not part of
		// this equality.
		if( requestId != other.requestId )
			return false;
		return true;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Kept in line with equals: the result is 31 + requestId. For example, requestId 7 gives
		// 38.
		result = prime * result + requestId;
		return result;
	}
}
