package com.telvotra.ppf.peer.event;

import com.telvotra.ppf.event.EventKind;
import com.telvotra.ppf.event.IdentifiedType;

/**
 * The private constructor means the constants below are the only peer event kinds.
 */
public final class PeerEventType extends IdentifiedType implements EventKind {
	
	//Peer - Requests in messages from the applications
	public static final PeerEventType GET_PEERS = 
		new PeerEventType("PEER in event: Get peers.");	
	
	public static final PeerEventType GET_PEER_INFO = 
		new PeerEventType("PEER in event: Get peer info.");
	
	//Peer - Aux requests in internal messages
	public static final PeerEventType GET_PEER_INFO_FROM_CACHE = 
		new PeerEventType("PEER aux event: Get peer info from cache.");
	
	//Peer - Responses in messages to the applications
	public static final PeerEventType PEERS_AVAILABLE = 
		new PeerEventType("PEER out event: Peers available.");
	
	public static final PeerEventType PEER_INFORMATION = 
		new PeerEventType("PEER out event: Peer information.");

	//Peer - Aux requests in internal messages
	private static PeerEventType UPDATE_PROXY_PEERS = 
		new PeerEventType("PEER aux event: Update proxy peers.");
	
	private PeerEventType(String name) {
		// All kinds pass the same number and byte to the superclass. Only the name differs between
		// them, so keep names distinct.
		super(720896, name, (byte) 0);
	}
}
