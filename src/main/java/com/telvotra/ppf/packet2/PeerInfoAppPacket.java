package com.telvotra.ppf.packet2;

import com.telvotra.ppf.peer.DeviceId;

import java.io.DataOutputStream;
import java.io.IOException;

/** A peer info application request.
 */
public final class PeerInfoAppPacket extends AppPacket {
	
	private DeviceId[] peerInfos;
	
	/** Constructs a peer info packet, specifying a list of peer information to send.
	 */
	public PeerInfoAppPacket( int oId, DeviceId[] infos ) {
		
		super( oId, PacketType.PEER_INFO );
		this.peerInfos = infos;
	}
	
	/** Write the contents into the specified stream.
	 */
	@Override
	public final void write(DataOutputStream stream) throws IOException {
		
			super.write(stream);
			
			// Layout: a 4-byte count, then each id as a length-prefixed UTF-8 string. An empty
			// array writes only the count 0. A null array or element throws.
			int size = this.peerInfos.length;
			stream.writeInt( size );
			
			for( int i = 0; i < size; ++i ) {
				
				// The id goes out as its toString() text, so the receiver must parse that text
				// form.
				writeString( stream, this.peerInfos[i].toString() );
			}
		
	}
}
