package com.telvotra.ppf.peer.collection;

import com.telvotra.ppf.peer.PeerInfo;
import com.telvotra.ppf.util.RemovableMap;
import com.telvotra.ppf.util.ValuesIterator;

public final class PeerCollection extends RemovableMap {

	//Methods
	
	/**
	 * Get the peers to an array so they can be send on an event.
	 * @return The PeerInfo array
	 */
	public final PeerInfo[] toPeerArray() {

		// Sized from the current entry count, so an empty collection gives an empty array, not
		// null.
		PeerInfo[] ret = new PeerInfo[this.size()];
		ValuesIterator it = new ValuesIterator(this);
		int count = 0;
		
		while(it.hasNext())
		{
			// Every value must be a PeerInfo or this cast throws.
			ret[count] = (PeerInfo)it.next();
			count++;
		}
		
		return ret;
	}
	
}
