/*
 * Handles SIGNON_REQUEST packets by ignoring their contents and having the session's SignonState
 * send a discovery packet; the cast requires session.base to be a SignonState.
 */
package com.telvotra.ppf.signon;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;

final class SignonCallback implements PacketHandler {

	private SignonSession session;

	SignonCallback(SignonSession session) {
		this.session = session;
	}
	
	@Override
	public final void handle(Packet packet, PacketHeader header, int service) {
		((SignonState) session.base).requestDeviceStatus();
	}
}
