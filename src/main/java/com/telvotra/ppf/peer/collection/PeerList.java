/*
 * ArrayList whose getPeer casts the element at an index to PeerInfo.
 */
package com.telvotra.ppf.peer.collection;

import com.telvotra.ppf.peer.PeerInfo;

import java.util.ArrayList;

/**
 * List of Peers.
 *
 */
public final class PeerList extends ArrayList {

	//Getters
	public final PeerInfo getPeer(int pos) {
		return (PeerInfo)super.get(pos);
	}
}
