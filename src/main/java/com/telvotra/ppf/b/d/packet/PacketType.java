package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.packet.PacketEnum;

/**
 * Message ids of the proxy/peer protocol; each registers the class PacketEnum.createPacket builds
 * for it. Names that share an id are one message under two names. Where both names get a handler,
 * the later registration wins: a packet the base SessionConnection refuses is taken by a subclass
 * (CHANNEL by ChannelManager as OPEN_REQUEST, DEVICE_INFO by SignonSession as SIGNON_RESPONSE,
 * ERROR by ProxyProtocol as ERROR_REPLY, KEEP_ALIVE by SignonSession as SIGNON_REQUEST).
 */
public final class PacketType extends PacketEnum {

	/** Reply to SERVICE_TYPES (the start-TLS request); it ends the plain read loop. */
	public static final PacketType DISCOVERY = new PacketType(1, DiscoveryPacket.class);
	public static final PacketType START_TLS_CONFIRMATION = new PacketType(1, DiscoveryPacket.class);
	public static final PacketType SERVICE_TYPES = new PacketType(2, ServiceTypesPacket.class);
	public static final PacketType SERVICE_TYPES_RESPONSE = new PacketType(2, ServiceTypesPacket.class);
	public static final PacketType STATUS = new PacketType(3, StatusPacket2.class);
	public static final PacketType DEVICE_INFO_CONFIRMATION = new PacketType(3, StatusPacket2.class);
	public static final PacketType ERROR_REPLY = new PacketType(4, ErrorReply.class);
	public static final PacketType ERROR = new PacketType(4, ErrorReply.class);
	public static final PacketType DATAGRAM = new PacketType(5, DatagramPacket2.class);
	public static final PacketType OPEN_REQUEST = new PacketType(5, DatagramPacket2.class);
	public static final PacketType CHANNEL = new PacketType(5, DatagramPacket2.class);
	/** SessionConnection.sendDeviceInfoRequest sends the PeerAreaPacket. */
	public static final PacketType PEER_AREA = new PacketType(6, PeerAreaPacket.class);
	public static final PacketType DEVICE_INFO_REQUEST = new PacketType(6, PeerAreaPacket.class);
	public static final PacketType DEVICE_INFO = new PacketType(7, DeviceInfoPacket.class);
	public static final PacketType SIGNON_RESPONSE = new PacketType(7, DeviceInfoPacket.class);
	/**
	 * SessionConnection.sendSignonRequest sends the PingRequestPacket, direct mode's keep-alive, which
	 * the peer ignores; its id is apart from SIGNON_REQUEST's, which makes a peer sign on again (18
	 * is DisconnectRequestPacket's).
	 */
	public static final PacketType PING_REQUEST = new PacketType(19, PingRequestPacket.class);
	public static final PacketType SIGNON_REQUEST = new PacketType(8, PingRequestPacket.class);
	public static final PacketType KEEP_ALIVE = new PacketType(8, PingRequestPacket.class);
	public static final PacketType SIGNON_CONFIRMATION = new PacketType(9, PeerDetailPacket.class);
	public static final PacketType CONNECT = new PacketType(10, PeerLocationPacket.class);
	public static final PacketType SERVICE_DISCOVERY_RESPONSE = new PacketType(11, PeersInfoResponsePacket.class);
	public static final PacketType SERVICE_LOCATION = new PacketType(12, PeerRegistrationPacket.class);
	public static final PacketType SERVICE_LOCATION_RESPONSE = new PacketType(13, PeerIdListPacket.class);
	public static final PacketType PEERS_INFO_REQUEST = new PacketType(14, PeerBatchPacket.class);
	public static final PacketType PEERS_INFO_RESPONSE = new PacketType(15, PeerListResponsePacket.class);
	public static final PacketType DEVICE_ID = new PacketType(16, DeviceIdPacket.class);
	public static final PacketType DEVICE_ID_REQUEST = new PacketType(17, DeviceIdRequestPacket.class);

	private PacketType(int code, Class packetClass) {
		super(code, packetClass);
	}
}
