package com.telvotra.ppf.protocol.messages.types;

import com.telvotra.ppf.b.d.packet.EmptyPacket;

/**
 * Graceful bye to the proxy server: no body; the connection closes once it is sent
 * (SessionConnection.sendDisconnectRequest). Its id follows the PacketType ids.
 */
public final class DisconnectRequestPacket extends EmptyPacket {

	private static final int DISCONNECT_REQUEST = 18;

	public DisconnectRequestPacket() {
	}

	@Override
	public final int getMessId() {
		return DISCONNECT_REQUEST;
	}

	@Override
	public final boolean expectsResponse() {
		return false;
	}
}
