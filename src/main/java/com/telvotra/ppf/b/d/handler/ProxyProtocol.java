/*
 * Sets up the proxy connection by mapping each incoming message id to a listener. It also supplies
 * ProxyMessageHandler as the connection base, the type the listeners cast owner.base to. Three ids
 * are rejected outright and three are turned into response events.
 */
package com.telvotra.ppf.b.d.handler;

import com.telvotra.ppf.b.d.packet.PacketType;
import com.telvotra.ppf.channel.state.ChannelManager;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.packet.connection.ConnectionBase;
import com.telvotra.ppf.packet.connection.ConnectionListener;
import com.telvotra.ppf.signon2.BoundsProvider;
import com.telvotra.ppf.signon2.GroupProvider;
import com.telvotra.ppf.signon2.ModeProvider;

public final class ProxyProtocol extends ChannelManager {

	public ProxyProtocol(BoundsProvider boundsProvider, GroupProvider groupProvider, ModeProvider modeProvider, Service2 transmitter, ConnectionListener listener) {
		super(boundsProvider, groupProvider, modeProvider, transmitter, listener);
		
		registerHandler(PacketType.ERROR_REPLY.getMessageId(), new ErrorListener(this));
		registerHandler(PacketType.CONNECT.getMessageId(), new ConnectListener(this));
		registerHandler(PacketType.SERVICE_LOCATION.getMessageId(), new ServiceLocationListener(this));
		// Routing goes by id, not by listener name: PEERS_INFO_RESPONSE reaches handlePeersInfo,
		// SERVICE_LOCATION_RESPONSE reaches handleServiceLocationResponse, and
		// SERVICE_DISCOVERY_RESPONSE reaches handleServiceDiscoveryResponse.
		registerHandler(PacketType.PEERS_INFO_RESPONSE.getMessageId(), new ServiceDiscoveryListener(this));
		registerHandler(PacketType.SERVICE_LOCATION_RESPONSE.getMessageId(), new PeersInfoListener(this));
		registerHandler(PacketType.SERVICE_DISCOVERY_RESPONSE.getMessageId(), new DataListener(this));
	}

	@Override
	protected final ConnectionBase createBase() {
		return new ProxyMessageHandler(this);
	}
}
