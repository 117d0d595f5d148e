/*
 * Final sign-on state, reached from either path; it marks the connection secured on attach and
 * throws on any further sign-on response.
 */
package com.telvotra.ppf.signon;

import com.telvotra.ppf.packet.connection.Connection;

public final class StartDirectModeHandler extends SignonHandler {

	public StartDirectModeHandler(Connection connection) {
		super(connection);
	}
	
	@Override
	public final void onAttach() {
		connection.setSecured(true);
	}
}
