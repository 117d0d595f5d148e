/*
 * Base connection handler for SignonSession: requestDeviceStatus sends a DiscoveryPacket whose
 * completion callback calls secure on the session. The constructor cast requires a SignonSession.
 */
package com.telvotra.ppf.signon;

import com.telvotra.ppf.packet.connection.Connection;
import com.telvotra.ppf.channel.state.ChannelMessageHandler;
import com.telvotra.ppf.b.d.packet.DiscoveryPacket;

public final class SignonState extends ChannelMessageHandler {

	private SignonSession session;
	
	public SignonState(Connection connection) {
		super(connection);
		this.session = (SignonSession)connection;
	}
	
	public final void requestDeviceStatus() {
		session.sendWithCallback(new DiscoveryPacket(), new DisconnectCallback(session));
	}
	
}
