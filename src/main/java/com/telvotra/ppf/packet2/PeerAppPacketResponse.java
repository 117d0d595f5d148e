package com.telvotra.ppf.packet2;

import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.peer.PeerInfo;

import java.io.DataOutputStream;
import java.io.IOException;

/** A response to a peer application request. */
public final class PeerAppPacketResponse extends ResponseAppPacket {
	
	/** A list of peer informations returned in response to an application request.
	 */
	private PeerInfo[] peers = new PeerInfo[0];
	
	/** Construct an empty response packet.
	 */
	protected PeerAppPacketResponse() { super( 0, 0 ); }
	
	/** Write the contents of the packet into the specified stream.
	 */
	@Override
	public final void write(DataOutputStream stream) throws IOException {
		
			// This writes the header and requestId before the peer list.
			super.write(stream);
			
			/* Write actual data */
			
			int peersNum = this.peers.length;
			// Each peer record is two ints, a length-prefixed id string and four doubles. An empty
			// array writes only 0.
			stream.writeInt( peersNum );
			
			for( int i = 0; i < peersNum; ++i ) {
				
				final PeerInfo peer = this.peers[i];
				stream.writeInt( peer.getKind().getIndex() );
				stream.writeInt( peer.getDistance() );
				
				final String peerInfo = peer.getDeviceId().toString();
				
				writeString( stream, peerInfo );
				
				DeviceLocation geoInfo = peer.getLocation();
				
				// A null location on any peer throws NullPointerException mid-stream, after part
				// of the packet is already written.
				stream.writeDouble( geoInfo.latitude );
				stream.writeDouble( geoInfo.longitude );
				stream.writeDouble( geoInfo.altitude );
				stream.writeDouble( geoInfo.accuracy );
			}
		
	}
	
	/** Retrieve the array containing peer information.
	 * @return an array of PeerInfo objects.
	 */
	public final PeerInfo[] getPeers() {
		
		return this.peers;
	}
	
	@Override
	public final boolean equals(Object obj) {
		if( this == obj )
			return true;
		if( !super.equals( obj ) )
			return false;
		if( getClass() != obj.getClass() )
			return false;
		return true;
	}
	
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ( ( this.peers == null ) ? 0 : arrayHashCode( this.peers ) );
		return result;
	}
	
	/**
	 * This follows the Arrays.hashCode scheme. Null gives 0 and an empty array gives 1. Two peers
	 * hashing to a and b give (31 + a) * 31 + b.
	 */
	private static int arrayHashCode( PeerInfo[] arr ) {
		
		if( arr == null )
			return 0;
		int res = 1;
		for( PeerInfo peer : arr )
		{
			res = res * 31 + ( peer == null ? 0 : peer.hashCode() );
		}
		return res;
	}
	
	@Override
	public final String toString() {
		
		return "PeerAppPacketResponse [peers number=" + this.peers.length + "]";
	}
}
