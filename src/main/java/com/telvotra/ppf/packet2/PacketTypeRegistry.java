package com.telvotra.ppf.packet2;

import java.util.HashMap;

/** Maps packet IDs to application packet types.
 */
public final class PacketTypeRegistry {
	
	
	/** A hash map holding which packet types correspond to which IDs.
	 * Keys are integers, values are PacketType objects.
	 */
	private HashMap packetTypesById;
	
	/** Construct a packet ID registry instance.
	 */
	public PacketTypeRegistry() {
		
		this.packetTypesById = new HashMap();
	}
	
	public final void register( int ordinal, PacketType packetType ) {
		
		// The int key is autoboxed. A repeated ordinal replaces the earlier PacketType.
		this.packetTypesById.put( ordinal, packetType );		
	}
	
}
