package com.telvotra.ppf.packet2;

import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.peer.PeerInfo;

import java.io.DataOutputStream;
import java.io.IOException;

/** A response to a peer-info application request. */
public final class PeerInfoAppPacketResponse extends ResponseAppPacket {
	
	/** A list of peer informations returned in response to an application request.
	 */
	private PeerInfo[] peers = new PeerInfo[0];
	
	
	/** Construct an empty response packet.
	 */
	protected PeerInfoAppPacketResponse() { super( 0, 0 ); }
	
	/** Write the contents of the packet into the specified stream.
	 */
	@Override
	public final void write(DataOutputStream stream) throws IOException {
		
			// This writes the header and requestId before the peer list.
			super.write(stream);
			
			/* Write actual data */
			
			int peersNum = this.peers.length;

			// The count is written first. Each peer then takes 4 + 4 + (4 + n) + 32 bytes, so a
			// 5-byte ASCII id gives 49 bytes.
			stream.writeInt( peersNum );
			
			for( int i = 0; i < peersNum; ++i ) {
				
				final PeerInfo peer = this.peers[i];
				
				// The kind goes out as its ordinal, so the receiver must map the int back to a
				// kind.
				stream.writeInt( peer.getKind().getIndex() );
				stream.writeInt( peer.getDistance() );
				
				final String peerInfo = peer.getDeviceId().toString();
				
				writeString( stream, peerInfo );
				
				DeviceLocation geoInfo = peer.getLocation();
				
				// Four 8-byte doubles in a fixed order. A peer with a null location throws
				// NullPointerException here.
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
	public final String toString() {
		
		return "PeerInfoAppPacketResponse [peers length=" + this.peers.length + "]";
	}
}
