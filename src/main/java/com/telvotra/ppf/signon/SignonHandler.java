/*
 * Base for the sign-on states installed as the session's special handler; the constructor casts
 * the connection to SignonSession, so any other connection type throws ClassCastException.
 */
package com.telvotra.ppf.signon;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.Connection;
import com.telvotra.ppf.errors.ProtocolVersionException;
import com.telvotra.ppf.signon2.StateHandler;

public class SignonHandler extends StateHandler {

	protected final SignonSession session;

	public SignonHandler(Connection connection) {
		super(connection);
		session = (SignonSession) connection;
	}
	
	/**
	 * Default for states that expect no sign-on response: one arriving throws
	 * ProtocolVersionException, which SignonResponseCallback passes on to its caller.
	 */
	public void onSignon(Packet packet, PacketHeader header) throws ProtocolVersionException{
        throw new ProtocolVersionException("onSignon");    
	}
}
