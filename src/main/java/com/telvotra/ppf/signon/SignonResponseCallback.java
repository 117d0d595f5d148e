/*
 * Handles SIGNON_RESPONSE packets by casting the session's current special handler to
 * SignonHandler and calling onSignon, so the reaction depends on which sign-on state is installed
 * at that moment.
 */
package com.telvotra.ppf.signon;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;
import com.telvotra.ppf.errors.ProtocolVersionException;

/**
 * Passes a received signon response to the current state of the session.
 */
final class SignonResponseCallback implements PacketHandler {

	private SignonSession session;

	SignonResponseCallback(SignonSession session) {
		this.session = session;
	}

	@Override
	public final void handle(Packet signonResponse, PacketHeader context, int service)
			throws ProtocolVersionException {
		((SignonHandler) session.specialHandler).onSignon(signonResponse, context);
	}
}
