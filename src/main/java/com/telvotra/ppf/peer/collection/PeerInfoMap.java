package com.telvotra.ppf.peer.collection;

import com.telvotra.ppf.peer2.PeerSearch;

import java.util.HashMap;

/**
 * Map of PeerSearch entries keyed by Integer.
 *
 */
public final class PeerInfoMap extends HashMap {
	
	//Getters
	public final PeerSearch getInfo(Integer pos) {
		// Returns null for an absent key. Throws ClassCastException for a value that is not a
		// PeerSearch.
		return (PeerSearch)super.get(pos);
	}

}
