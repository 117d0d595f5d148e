/*
 * State entered when a confirmation reaches SignonSuccessHandler first: a later sign-on response
 * still records the device id and sends peer details, then moves the session to
 * StartDirectModeHandler.
 */
package com.telvotra.ppf.signon;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.Connection;
import com.telvotra.ppf.b.d.packet.DeviceInfoPacket;

/**
 * Handler processes signon response event during signon process.
 */
public final class SignonFailureHandler extends SignonHandler {

	public SignonFailureHandler(Connection connection) {
		super(connection);
	}

	@Override
	public final void onSignon(Packet packet, PacketHeader header) {
		session.sendSignon((DeviceInfoPacket) packet, header);
		session.setSpecialHandler(new StartDirectModeHandler(connection));
	}
}
