/*
 * Defines a closed set of packet types as static instances, each given a sequential integer
 * ordinal at construction and recorded in a shared registry. The ordinal is what AppPacket.write
 * sends on the wire and is the sole basis of equality and hashing, so the declaration order of the
 * constants fixes the protocol numbering. The constructor is private, so no types exist beyond
 * those declared here.
 */
package com.telvotra.ppf.packet2;

/** Type of the packet.
 * Uniquely identifies the type of the application packet.
 */
public final class PacketType {
	
	/**
	 * Must stay above every constant: static fields initialize in textual order, and each
	 * constructor registers itself in this map, which would otherwise still be null.
	 */
	private static PacketTypeRegistry registry = new PacketTypeRegistry();
	
	/**
	 * Ordinals follow declaration order from 0, private constants included: PING is 0, HELLO 1,
	 * BYE 2, PEER_RESPONSE 5, START_DIRECT 6. Inserting, removing or moving any declaration
	 * renumbers every later type.
	 */
	public static final PacketType PING = new PacketType( "E_APCKT_PING" );
	public static final PacketType HELLO = new PacketType( "E_APCKT_HELLO" );
	public static final PacketType BYE = new PacketType( "E_APCKT_BYE" );
	public static final PacketType RESPONSE = new PacketType( "E_APCKT_RESPONSE" );
	public static final PacketType PEER = new PacketType( "E_APCKT_PEER" );
	@SuppressWarnings( "unused" )
	private static PacketType PEER_RESPONSE = new PacketType( "E_APCKT_PEERRESPONSE" );
	public static final PacketType START_DIRECT = new PacketType( "E_APCKT_START_DIRECT" );
	
	public static final PacketType CONNECT_PROXY = new PacketType( "E_APCKT_CONNECT_PROXY" );
	public static final PacketType STOP_DIRECT = new PacketType( "E_APCKT_STOP_DIRECT" );
	
	public static final PacketType DISCONNECT_PROXY = new PacketType( "E_APCKT_DISCONNECT_PROXY" );
	
	public static final PacketType ENABLE_LOCATION = new PacketType( "E_APCKT_ENABLE_LOCATION" );
	@SuppressWarnings( "unused" )
	private static PacketType DISABLE_LOCATION = new PacketType( "E_APCKT_DISABLE_LOCATION" );
	
	public static final PacketType PEER_INFO = new PacketType( "E_APCKT_PEERINFO" );
	@SuppressWarnings( "unused" )
	private static PacketType PEER_INFO_RESPONSE = new PacketType( "E_APCKT_PEERINFORESPONSE" );
	public static final PacketType LOCATION_SERVICE_DISCOVERY = new PacketType( "E_APCKT_LOCATION_SERVICE_DISCOVERY" );
	public static final PacketType EVENT = new PacketType( "E_APCKT_EVENT" );
	
	public static final PacketType FILE_TRANSFER_REQUEST = new PacketType( "E_APCKT_FILE_TRANSFER_REQUEST" );
	public static final PacketType FILE_TRANSFER_ANSWER = new PacketType( "E_APCKT_FILE_TRANSFER_ANSWER" );
	public static final PacketType FILE_TRANSFER_INFO = new PacketType( "E_APCKT_FILE_TRANSFER_INFO" );
	
	@SuppressWarnings( "unused" )
	private static PacketType LOCATION_RESPONSE = new PacketType( "E_APCKT_LOCATIONRESPONSE" );
	
	@SuppressWarnings( "unused" )
	private static PacketType CHANNEL_AGENT = new PacketType( "E_APCKT_CHANNEL_AGENT" );
	@SuppressWarnings( "unused" )
	private static PacketType DATAGRAM_AGENT = new PacketType( "E_APCKT_DATAGRAM_AGENT" );
	/**
	 * Counted the same way, AGENT_CARRIER gets 22 and AGENT_CARRIER_RESPONSE gets 23.
	 */
	public static final PacketType AGENT_CARRIER = new PacketType( "E_APCKT_AGENT_CARRIER" );
	public static final PacketType AGENT_CARRIER_RESPONSE = new PacketType( "E_APCKT_AGENT_CARRIER_RESPONSE" );
	@SuppressWarnings( "unused" )
	private static PacketType AGENT_MESSAGE = new PacketType( "E_APCKT_AGENT_MESSAGE" );
	
	@SuppressWarnings( "unused" )
	private static PacketType CANCEL_OPERATION_REQUEST = new PacketType( "E_APCKT_CANCEL_OPERATION_REQUEST" );
	@SuppressWarnings( "unused" )
	private static PacketType CANCEL_OPERATION_RESPONSE = new PacketType( "E_APCKT_CANCEL_OPERATION_RESPONSE" );

	@SuppressWarnings( "unused")
	private static PacketType CONTENT_LIST_REQUEST = new PacketType( "E_APCKT_CONTENT_LIST_REQUEST" );
	@SuppressWarnings( "unused")
	private static PacketType CONTENT_LIST_RESPONSE = new PacketType( "E_APCKT_CONTENT_LIST_RESPONSE" );
	
	@SuppressWarnings( "unused")
	private static PacketType DIACCE_RESPONSE = new PacketType( "E_APCKT_DIACCE_RESPONSE" );
	@SuppressWarnings( "unused")
	private static PacketType EXCH_UNIT_PREVIEW_REQUEST = new PacketType( "E_APCKT_EXCH_UNIT_PREVIEW_REQUEST" );
	@SuppressWarnings( "unused")
	private static PacketType EXCH_UNIT_PREVIEW_RESPONSE = new PacketType( "E_APCKT_EXCH_UNIT_PREVIEW_RESPONSE" );
	@SuppressWarnings( "unused")
	private static PacketType INSTALL_EXCH_UNIT_REQUEST = new PacketType( "E_APCKT_INSTALL_EXCH_UNIT_REQUEST" );
	@SuppressWarnings( "unused")
	private static PacketType INSTALL_EXCH_UNIT_RESPONSE = new PacketType( "E_APCKT_INSTALL_EXCH_UNIT_RESPONSE" );
	
	@SuppressWarnings( "unused")
	private static PacketType DIAC_CE_INFO = new PacketType( "E_APCKT_DIAC_CE_INFO" );
	
	/**
	 * Declared after all constants, so they count up from this field's default 0; its initializer
	 * runs last and sets it back to 0, which changes nothing because no further instances are
	 * created.
	 */
	private static int nextOrdinal = 0;

	private int ordinal;
	private String name;
	
	/** Retrieve a unique ordinal ID associated with this structure.
	 * The ID is locally valid in the application and identifies this data structure.
	 */
	public final int getOrdinal() {
		
		return ordinal;
	}
	
	/** Compare if two packet types are equal.
	 * They are if the ordinal value matches.
	 */
	@Override
	public final boolean equals( Object other ) {
		
		// Two instances compare equal exactly when their ordinals match; the name plays no part.
		return other instanceof PacketType
			&& this.ordinal == ( ( PacketType ) other ).ordinal;
	}
	
	@Override
	public final int hashCode() {
		
		// Returning the ordinal keeps hashCode consistent with equals.
		return this.ordinal;
	}
	
	/** Convert the packet type to a readable string.
	 */
	@Override
	public final String toString() {
		
		return this.name;
	}
	
	/** Construct a packet type, assigning it a unique ordinal number.
	 */
	private PacketType( String name ) {
		
		// Takes the current counter value and then advances it, so each instance gets a distinct
		// ordinal.
		this.ordinal = nextOrdinal;
		nextOrdinal++;
		
		// Registration happens before the name is assigned, so the registry receives the instance
		// while its name is still null.
		registry.register( this.ordinal, this );
		this.name = name;
	}
}
